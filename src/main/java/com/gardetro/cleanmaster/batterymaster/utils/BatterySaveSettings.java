package com.gardetro.cleanmaster.batterymaster.utils;

import com.qihoo.helper.ShareDataHelper;

/**
 * Whether the battery saver is on, kept in the battery master preferences.
 */
public class BatterySaveSettings {
    private static final String PREFS_NAME = "battery_master_pref";
    private static final String KEY_ENABLED = "battery_saver_enabled";

    public static void setEnabled(boolean enabled) {
        ShareDataHelper.putBoolean(KEY_ENABLED, enabled, PREFS_NAME);
    }
}
