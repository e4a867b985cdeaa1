package com.qihoo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

/** Uninstalling apps, and facts about this app's own install. */
public final class AppUninstaller {

    private AppUninstaller() {
    }

    /** Asks the system to uninstall the package (the user confirms). */
    public static void uninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The path of this app's installed apk. */
    public static String getSelfInstallPath() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getApplicationInfo().sourceDir;
    }

    /** The hex of the package's first signing certificate, "" when unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignatures(String packageName) {
        Context context = AppContext.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] sigs = info.signatures;
            return sigs == null || sigs.length == 0 ? "" : sigs[0].toCharsString();
        } catch (Exception e) {
            return "";
        }
    }
}
