package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

public class ChargeUtils {
    private static long lastStopMillis = 0L;
    private static long lastPlayMillis = 0L;

    public enum TriggerType {
        TRIGGERTYPE_SETTING(0),
        TRIGGERTYPE_SCREENON(1),
        TRIGGERTYPE_SCREENOFF(2),
        TRIGGERTYPE_POWERCONNECTED(3),
        TRIGGERTYPE_POWERDISCONNECTED(4),
        TRIGGERTYPE_GUIDEDIALOG(5);
        private final int data;

        TriggerType(int _data) {
            this.data = _data;
        }


        public int getInt() {
            return this.data;
        }
    }

    /**
     * Returns 0 if reading SDK_INT throws.
     */
    public static int getSdkInt() {
        int sdkVer = 0;
        try {
            sdkVer = android.os.Build.VERSION.SDK_INT;
        } catch (Throwable ignored) {

        }
        return sdkVer;
    }


    public static boolean isChargeScreenOn() {
        return isChargeScreenEnabled();
    }


    public static void setChargeScreenOpen(Context ctx, boolean isOpen) {
        PrefsStore.putBoolean2("chargescreen_open", isOpen);
    }

    public static void setChargeScreenRealyOpen(boolean isOpen) {
        PrefsStore.putBoolean2("chargescreen_realy_open", isOpen);
    }

    public static boolean isChargeScreenEnabled() {
        // once the "realy_open" flag has been written it takes precedence over "chargescreen_open"
        SharedPreferences prefs = PrefsProvider.getPrefs(CleanPluginApplication.getAppContext());
        // If no preferences are available, the "realy_open" check is skipped and
        // "chargescreen_open" is read instead.
        return prefs != null && prefs.contains("chargescreen_realy_open")
                ? PrefsStore.getBoolean("chargescreen_realy_open", false)
                : PrefsStore.getBoolean("chargescreen_open", false);
    }

    public static int convertDpToPx(Context ctx, int dp) {
        return AppInfo.dpToPx(ctx, dp);
    }

    private static MediaPlayer alertPlayer = null;

    /**
     * One player is reused. Later calls stop it and prepare it again so the sound restarts from
     * the beginning. Any error is swallowed.
     */
    public static void playAlertSound(Context ctx) {
        try {
            if (alertPlayer == null) {
                alertPlayer = MediaPlayer.create(ctx, ResourceIds.raw.alert);
                alertPlayer.setLooping(false);
            } else {
                alertPlayer.stop();
                alertPlayer.prepare();
            }
            alertPlayer.start();
        } catch (Throwable e) {
        }
    }


    public static long getCurrentDay() {
        // Whole days since the epoch, so the day changes at midnight UTC, not local midnight. For
        // example, 172800000 ms gives day 2.
        return System.currentTimeMillis() / 86400000L;
    }

    public static void onPowerEvent(Context ctx) {
    }

    /**
     * Marks that the charge screen was turned on through its guide (its first start).
     */
    public static void setGuideOpened(boolean opened) {
        PrefsStore.putBoolean2("chargescreen_guide_open", opened);
    }

    /**
     * Extended mode (full-charge alert and news rows in the settings) is on once the charge
     * screen has been opened.
     */
    public static boolean isExtendedMode() {
        return isChargeScreenOn();
    }

    /**
     * Called when the full-charge alert is switched on: loads the alert sound now so that it is
     * ready when the battery gets full.
     */
    public static void applyFullAlertSetting(Context ctx) {
        try {
            if (alertPlayer == null) {
                alertPlayer = MediaPlayer.create(ctx, ResourceIds.raw.alert);
                alertPlayer.setLooping(false);
            }
        } catch (Throwable e) {
        }
    }

}
