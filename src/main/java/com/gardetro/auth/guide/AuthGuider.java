package com.gardetro.auth.guide;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.gardetro.authguide.receiver.AuthEventListener;
import com.gardetro.authguide.receiver.AuthStatusReceiver;
import com.gardetro.authguide.sdk.common.AppContext;
import com.gardetro.authguide.sdk.store.AuthGuideStats;
import com.gardetro.b.a.h.permission.PermissionUtils;
import com.gardetro.b.a.h.rom.PermissionAdapterBase;
import com.gardetro.b.a.h.rom.VivoPermissionAdapter;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The permission guide. It tells the state of a permission code from the platform's own checks
 * (or, where the platform has none, from the ROM adapter and what the guide was told), opens the
 * system page that grants it, and tells its listener when a request's result comes back.
 *
 * States: 1 granted, 2 denied, 3 to check, 6 not offered on this phone.
 */
public class AuthGuider implements AuthEventListener {
    public static final int AUTH_FLOAT_WINDOW = 5;
    public static final int AUTH_AUTO_START = 11;
    public static final int AUTH_USAGE_ACCESS = 24;
    public static final int AUTH_NOTIFICATION = 28;
    public static final int AUTH_OVERLAY = 66;
    public static final int AUTH_WRITE_SETTINGS = 71;

    static final int STATE_GRANTED = 1;
    static final int STATE_DENIED = 2;
    static final int STATE_NOT_OFFERED = 6;

    /** Broadcast with "auth_code" and "auth_is_granted" when a request's result is known. */
    public static final String ACTION_RESULT = "ACTION_REQUEST_AUTH_RESULT";
    private static final int MSG_GUIDE_NEXT = 1;
    /** The default requests, in the order the app lists them. */
    private static final int[] DEFAULT_CODES = {AUTH_AUTO_START, AUTH_FLOAT_WINDOW, AUTH_NOTIFICATION, AUTH_USAGE_ACCESS};

    private static final ArrayDeque<Integer> queue = new ArrayDeque<>();
    private static final Set<Integer> guided = new LinkedHashSet<>();
    /** Guides the next queued request on message 1. */
    public static Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_GUIDE_NEXT) {
            guideNext();
        }
        return true;
    });

    private static AuthGuider instance;
    private static AuthStatusReceiver statusReceiver;
    private static PermissionAdapterBase adapter;
    private static boolean adapterChecked;

    private final Context context;
    private final PermissionListener listener;
    /** Registered with the context the guider was made for; tells the listener of results. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int code = intent.getIntExtra("auth_code", 0);
            if (listener != null && code != 0) {
                listener.onPermissionChanged(code, getState(code), PermissionAdapterBase.authCodeNames.get(code));
            }
        }
    };

    /** Told a permission code, its new state and the name of its permission. */
    public interface PermissionListener {
        void onPermissionChanged(int authCode, int state, String permission);
    }

    /**
     * A guider for a page. The flag and the four unnamed arguments are what the host app's
     * guide takes; this guide runs inside the app and needs none of them.
     */
    public AuthGuider(Context context, boolean useHost, Object hostArg1, Object hostArg2,
                      PermissionListener listener, Object hostArg3, Object hostArg4) {
        this.context = context;
        this.listener = listener;
        start(context);
        context.registerReceiver(receiver, new IntentFilter(ACTION_RESULT));
    }

    private AuthGuider(Context appContext) {
        this.context = appContext;
        this.listener = null;
    }

    /** Sets the guide up once per process and starts its status receiver. */
    private static synchronized void start(Context context) {
        if (AppContext.context == null) {
            AppContext.context = context.getApplicationContext();
        }
        if (statusReceiver == null) {
            statusReceiver = new AuthStatusReceiver();
            statusReceiver.register(getInstance());
        }
    }

    /** The process-wide guider, or null before any page made one. */
    public static synchronized AuthGuider getInstance() {
        if (instance == null && AppContext.context != null) {
            instance = new AuthGuider(AppContext.context);
        }
        return instance;
    }

    /** The adapter of this phone's ROM, or null on a ROM the guide has none for. */
    public static synchronized PermissionAdapterBase getAdapter() {
        if (!adapterChecked) {
            adapterChecked = true;
            if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                VivoPermissionAdapter vivo = new VivoPermissionAdapter();
                if (vivo.isRomSupported()) {
                    vivo.applyRules(null);
                    adapter = vivo;
                }
            }
        }
        return adapter;
    }

    /** The state of the permission code. */
    public int getState(int authCode) {
        switch (authCode) {
            case AUTH_FLOAT_WINDOW:
            case AUTH_OVERLAY:
                return PermissionUtils.canDrawOverlays(context) ? STATE_GRANTED : STATE_DENIED;
            case AUTH_WRITE_SETTINGS:
                return PermissionUtils.canWriteSettings(context) ? STATE_GRANTED : STATE_DENIED;
            case AUTH_NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? STATE_GRANTED : STATE_DENIED;
            case AUTH_USAGE_ACCESS:
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        context.getApplicationInfo().uid, context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED ? STATE_GRANTED : STATE_DENIED;
            default:
                PermissionAdapterBase rom = getAdapter();
                if (rom != null && rom.isAllowedFor(authCode)) {
                    return rom.getPermissionStatus(authCode);
                }
                int known = AuthGuideStats.getStatus(authCode);
                return known != 0 ? known : STATE_NOT_OFFERED;
        }
    }

    /** Opens the system page for the code. */
    public void openPermission(int authCode) throws RemoteException {
        startGuide(authCode);
    }

    /** Opens the page for the code and counts the guide; false when no page opens. */
    public boolean startGuide(int authCode) {
        long now = System.currentTimeMillis();
        AuthGuideStats.setAuthTime(authCode, now);
        AuthGuideStats.setGuideTime(now);
        AuthGuideStats.setAuthCount(authCode, AuthGuideStats.getAuthCount(authCode) + 1);
        AuthGuideStats.setGuideCount(AuthGuideStats.getGuideCount() + 1);
        synchronized (AuthGuider.class) {
            guided.add(authCode);
        }
        try {
            context.startActivity(settingsIntent(context, authCode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Queues the request and guides the next queued one. */
    public boolean requestAuth(int authCode) {
        enqueue(authCode);
        return handler.sendEmptyMessage(MSG_GUIDE_NEXT);
    }

    /** For the codes with their own settings screen (66, 71): opens that screen. */
    public boolean requestAuthForUI(int authCode) {
        return startGuide(authCode);
    }

    /** Records the state of the code as granted or denied. */
    public void setAuthStatus(int authCode, boolean granted) throws RemoteException {
        AuthGuideStats.setStatus(authCode, granted ? STATE_GRANTED : STATE_DENIED);
    }

    public boolean isRomAdapted() {
        return getAdapter() != null;
    }

    /** Whether this phone has a page for the code. */
    public static boolean isRequestAuthSupported(int authCode) {
        Context ctx = AppContext.context;
        return ctx != null && ctx.getPackageManager().resolveActivity(settingsIntent(ctx, authCode), 0) != null;
    }

    /** Queues the app's default requests and guides the first still missing. */
    public static void requestDefaultAuth() {
        for (int code : DEFAULT_CODES) {
            enqueue(code);
        }
        handler.sendEmptyMessage(MSG_GUIDE_NEXT);
    }

    /** Queues usage access, which the clean features need, and guides it if missing. */
    public static void requestEssentialAuth() {
        enqueue(AUTH_USAGE_ACCESS);
        handler.sendEmptyMessage(MSG_GUIDE_NEXT);
    }

    /**
     * Screen on or off: the user may have come back from a guided page, so each guided code's
     * result is announced.
     */
    @Override
    public void onEvent(int event, Bundle extras) {
        if (event != 50) {
            return;
        }
        Integer[] codes;
        synchronized (AuthGuider.class) {
            codes = guided.toArray(new Integer[0]);
            guided.clear();
        }
        for (int code : codes) {
            Intent result = new Intent(ACTION_RESULT);
            result.putExtra("auth_code", code);
            result.putExtra("auth_is_granted", getState(code) == STATE_GRANTED);
            AppContext.broadcastManager.sendBroadcast(context, result);
        }
    }

    private static synchronized void enqueue(int authCode) {
        if (!queue.contains(authCode)) {
            queue.add(authCode);
        }
    }

    /** Guides the first queued code that is not granted yet. */
    private static void guideNext() {
        AuthGuider guider = getInstance();
        if (guider == null) {
            return;
        }
        while (true) {
            Integer code;
            synchronized (AuthGuider.class) {
                code = queue.poll();
            }
            if (code == null) {
                return;
            }
            int state = guider.getState(code);
            if (state != STATE_GRANTED && state != STATE_NOT_OFFERED) {
                guider.startGuide(code);
                return;
            }
        }
    }

    /** The system page that grants the code's permission. */
    static Intent settingsIntent(Context context, int authCode) {
        Uri pkg = Uri.parse("package:" + context.getPackageName());
        switch (authCode) {
            case AUTH_FLOAT_WINDOW:
            case AUTH_OVERLAY:
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg);
            case AUTH_WRITE_SETTINGS:
                return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, pkg);
            case AUTH_NOTIFICATION:
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            case AUTH_USAGE_ACCESS:
                return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            default:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, pkg);
        }
    }
}
