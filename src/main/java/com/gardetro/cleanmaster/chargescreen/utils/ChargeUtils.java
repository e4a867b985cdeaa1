/*
 * Holds charge-screen helpers: a trigger-type enum with int codes, a check of whether the charge
 * screen is on, a dp-to-px pass-through and playback of the alert sound. The on check reads
 * chargescreen_realy_open when the shared preferences contain it and otherwise falls back to
 * chargescreen_open, both defaulting to false. Playback keeps one static MediaPlayer that is
 * created on first use, then stopped and re-prepared before each later start.
 */
package com.gardetro.cleanmaster.chargescreen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.device.AppInfo;

public class ChargeUtils {
    /**
     * Each constant carries a fixed int code from 0 to 5, read back with getInt.
     */
    public enum TriggerType {
        TRIGGERTYPE_SETTING(0),
        TRIGGERTYPE_SCREENON(1),
        TRIGGERTYPE_SCREENOFF(2),
        TRIGGERTYPE_POWERCONNECTED(3),
        TRIGGERTYPE_POWERDISCONNECTED(4),
        TRIGGERTYPE_GUIDEDIALOG(5);
        private final int data;

        TriggerType(int data) {
            this.data = data;
        }

        public int getInt() {
            return data;
        }
    }

    public static void initAlert(Context ctx) {
    }

    private static long lastTimeA = 0;
    private static long lastPlayTime = 0;
    private static long lastAlertTime = 0;
    private static MediaPlayer alertPlayer = null;

    public static boolean isChargeScreenOpen() {
        return isChargeScreenEnabled();
    }

    public static boolean isChargeScreenEnabled() {
        SharedPreferences spf = PreferenceHelper.getSharedPreferences(CleanApplication.getContext());
        if (spf != null && spf.contains("chargescreen_realy_open")) {
            return PreferenceStore.get("chargescreen_realy_open", false);
        } else {
            return PreferenceStore.get("chargescreen_open", false);
        }
    }

    public static int dpToPx(Context context, int dpValue) {
        return AppInfo.dpToPx(context, dpValue);
    }

    /**
     * A stopped MediaPlayer must be prepared again before start, hence stop then prepare on reuse.
     * The player is created with the first context passed in, and any error during creation or
     * playback is swallowed.
     */
    public static void playAlertSound(Context ctx) {
        try {
            if (alertPlayer == null) {
                alertPlayer = MediaPlayer.create(ctx, AppResources.RawRes2.alert);
                alertPlayer.setLooping(false);
            } else {
                alertPlayer.stop();
                alertPlayer.prepare();
            }
            alertPlayer.start();
        } catch (Throwable e) {
        }
    }
}
