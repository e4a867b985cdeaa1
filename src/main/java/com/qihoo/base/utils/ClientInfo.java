package com.qihoo.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.util.DisplayMetrics;

import com.qihoo.utils.AppConfig;
import com.qihoo.utils.AppContext;
import com.qihoo.utils.AppInfoUtils;

import java.util.UUID;

/**
 * Facts about this client (app build, channel, install key) and its device (screen, status bar,
 * notifications, phone state, background restriction). Also reached as Assertions.ClientInfo.
 */
public class ClientInfo {

    /** getPhoneState(): no call going on. */
    public static final int PHONE_IDLE = 1;
    /** getPhoneState(): ringing or in a call. */
    public static final int PHONE_BUSY = 2;

    private static final String PREFS = "client_info";

    protected ClientInfo() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.round(dm.widthPixels / dm.density);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNoticeBlocked(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isNoticeEnabled() {
        return AppContext.getContext() != null && !isNoticeBlocked(AppContext.getContext());
    }

    /** 1 when the app may post notifications, else 0. */
    public static int getNoticeSwitch() {
        return isNoticeEnabled() ? 1 : 0;
    }

    /** PHONE_IDLE, or PHONE_BUSY while the phone rings or a call is on. */
    public static int getPhoneState() {
        Context context = AppContext.getContext();
        AudioManager am = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return PHONE_IDLE;
        }
        int mode = am.getMode();
        return mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL
                || mode == AudioManager.MODE_IN_COMMUNICATION ? PHONE_BUSY : PHONE_IDLE;
    }

    /** Whether the user has restricted this app's background work. */
    public static boolean isRestricted(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isBackgroundRestricted();
    }

    public static boolean isRestrictedDevice(Context context) {
        return isRestricted(context);
    }

    public static int getVersionCode() {
        return AppConfig.versionCode;
    }

    /** No account system: the signed-in user is always none. */
    public static String getUserAccount() {
        return "";
    }

    public static String getClientId() {
        return AppConfig.appId;
    }

    public static String getClientChannel() {
        return AppConfig.flavor;
    }

    public static String getClientChannelFor(Context context) {
        return AppInfoUtils.getChannel(context);
    }

    /** A key made once per install and kept. */
    public static String getClientKey() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        android.content.SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = sp.getString("client_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("client_key", key).apply();
        }
        return key;
    }
}
