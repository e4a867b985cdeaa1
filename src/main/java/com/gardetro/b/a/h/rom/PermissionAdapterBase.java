package com.gardetro.b.a.h.rom;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.authguide.core.model.PermissionRule;
import com.gardetro.authguide.sdk.common.AppContext;
import com.gardetro.authguide.sdk.store.AuthGuideStats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the ROM adapters of the permission guide: an adapter knows the ROM's own permission
 * pages and the statuses to report for permissions the platform cannot check there.
 */
public abstract class PermissionAdapterBase {

    /** The platform permission behind a permission code. */
    public static final Map<Integer, String> authCodeNames = new HashMap<>();

    static {
        authCodeNames.put(AuthGuider.AUTH_FLOAT_WINDOW, "android.permission.SYSTEM_ALERT_WINDOW");
        authCodeNames.put(AuthGuider.AUTH_USAGE_ACCESS, "android.permission.PACKAGE_USAGE_STATS");
        authCodeNames.put(AuthGuider.AUTH_NOTIFICATION, "android.permission.POST_NOTIFICATIONS");
        authCodeNames.put(AuthGuider.AUTH_OVERLAY, "android.permission.SYSTEM_ALERT_WINDOW");
        authCodeNames.put(AuthGuider.AUTH_WRITE_SETTINGS, "android.permission.WRITE_SETTINGS");
    }

    protected String romDisplayId = "";
    protected String romFullVersion = "";
    protected double romVersionNumber;
    /** An adapter is made for its ROM, so it holds until the version proves unknown. */
    protected boolean supported = true;

    public abstract Boolean shouldSkipCheck();

    public abstract String getRomDisplayId();

    public abstract String getRomVersion();

    public abstract boolean hasOverride(int authCode);

    public abstract boolean isRomSupported();

    public abstract boolean needsSpecialHandling(int authCode);

    /** Whether the ROM has a page for the code (checks only, opens nothing). */
    public abstract boolean tryOpenPage(int authCode);

    public abstract int getOverrideStatus(int authCode);

    public abstract int getRomCode();

    public abstract void applyRules(List<PermissionRule> rules);

    public abstract void reset();

    /** Whether this adapter guides the code: the ROM has a page for it. */
    public boolean isAllowedFor(int authCode) {
        return tryOpenPage(authCode);
    }

    /** The ROM's status for the code: its override, else what the guide knows of it. */
    public int getPermissionStatus(int authCode) {
        return hasOverride(authCode) ? getOverrideStatus(authCode) : AuthGuideStats.getStatus(authCode);
    }

    /** Opens the page for the code. */
    public void guideAuth(int authCode) {
        AuthGuider.getInstance().startGuide(authCode);
    }

    protected boolean isCheckBypassed() {
        return Boolean.TRUE.equals(shouldSkipCheck());
    }

    /** Whether the app's own details page opens on this phone. */
    protected boolean resolveDefaultPage() {
        return resolves(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + AppContext.context.getPackageName())));
    }

    /** Whether the system settings open on this phone. */
    protected boolean resolveAlternatePage() {
        return resolves(new Intent(Settings.ACTION_SETTINGS));
    }

    private static boolean resolves(Intent intent) {
        return AppContext.context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
