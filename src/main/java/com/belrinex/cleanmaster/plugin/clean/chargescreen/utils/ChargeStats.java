package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

/**
 * Charging statistics of the charge screen: the charge speed measured since the screen was
 * shown gives the remaining time; without a measurement a typical speed of the plug type is used.
 */
public class ChargeStats {
    private static final String KEY_START_TIME = "chargescreen_plugin_key_stats_start_time";
    private static final String KEY_START_LEVEL = "chargescreen_plugin_key_stats_start_level";

    /**
     * Milliseconds until the battery is full from the given level. Level 100 gives 0.
     */
    public static long estimateChargeMillis(int level, int plugType) {
        if (level >= 100) {
            return 0L;
        }
        long millisPerPercent;
        if (plugType == BatteryManager.BATTERY_PLUGGED_AC) {
            millisPerPercent = 72000L;
        } else if (plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            millisPerPercent = 120000L;
        } else {
            millisPerPercent = 150000L;
        }
        long startTime = PrefsStore.getLong(KEY_START_TIME, 0L);
        long startLevel = PrefsStore.getLong(KEY_START_LEVEL, -1L);
        long elapsed = System.currentTimeMillis() - startTime;
        if (startTime > 0L && startLevel >= 0L && level > startLevel && elapsed > 0L) {
            millisPerPercent = elapsed / (level - startLevel);
        }
        return millisPerPercent * (100 - level);
    }

    /**
     * The charge alerts may sound only while the ringer is in normal mode.
     */
    public static boolean isStatsEnabled() {
        AudioManager audio = (AudioManager) CleanPluginApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * The charge screen was shown: the charge speed is measured from now and the current level.
     */
    public static void onScreenShown() {
        PrefsStore.putLong2(KEY_START_TIME, System.currentTimeMillis());
        PrefsStore.putLong2(KEY_START_LEVEL, BatteryChargeHelper.getBatteryLevel());
    }
}
