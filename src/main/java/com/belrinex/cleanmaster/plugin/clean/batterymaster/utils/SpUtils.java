package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.text.TextUtils;

import com.qihoo.secstore.setting.BatterySettings;

/**
 * Reads and writes ints through BatterySettings, always unencrypted, in the named store.
 */
public class SpUtils {
    public static int getInt(String key, int defaultValue, String spName) {
        return BatterySettings.getInt(key, defaultValue, false, getSpName(spName));
    }

    public static void putInt(String key, int value, String spName) {
        BatterySettings.setInt(key, value, false, getSpName(spName));
    }

    /**
     * A null or empty name maps to the store "share_data".
     */
    private static String getSpName(String spName) {
        if (TextUtils.isEmpty(spName)) {
            return "share_data";
        }
        return spName;
    }
}
