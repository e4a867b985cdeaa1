/*
 * Static accessors for battery settings, stored through ShareDataHelper in the battery_master_pref
 * store. Each getter supplies the default that is returned when nothing is stored.
 */
package com.gardetro.cleanmaster.batterymaster.prefs;

import com.qihoo.helper.ShareDataHelper;

public class BatteryPrefs {
    private static final String PREFS_NAME = "battery_master_pref";

    // keys
    private static final String KEY_ROOT_SUPPORT = "KEY_ROOT_SUPPORT";

    private static final String KEY_TOTAL_SAVE_TIME = "KEY_TOTAL_SAVE_TIME";

    private static final String key_is_first_set_sleep_white_list = "is_first_set_sleep_white_list";
    private static final String key_sleep_white_list = "sleep_white_list";
    private static final String key_cloud_sleep_white_list = "cloud_sleep_white_list";
    private static final String key_freeze_guid_count = "freeze_guid_count";

    public static void setFirstSetSleepWhiteList(boolean z) {
        ShareDataHelper.putBoolean(key_is_first_set_sleep_white_list, z, PREFS_NAME);
    }

    public static boolean isFirstSetSleepWhiteList() {
        // Defaults to true, so it reads as the first time until setFirstSetSleepWhiteList(false)
        // has been stored.
        return ShareDataHelper.getBoolean(key_is_first_set_sleep_white_list, true, PREFS_NAME);
    }

    public static void setSleepWhiteList(String str) {
        ShareDataHelper.putString(key_sleep_white_list, str, PREFS_NAME);
    }

    public static String getSleepWhiteList() {
        // Returns an empty string when no list has been saved; the cloud list below behaves the
        // same way.
        return ShareDataHelper.getString(key_sleep_white_list, "", PREFS_NAME);
    }

    public static String getCloudSleepWhiteList() {
        return ShareDataHelper.getString(key_cloud_sleep_white_list, "", PREFS_NAME);
    }

    public static void setFreezeGuidCount(int num) {
        ShareDataHelper.putInt(key_freeze_guid_count, num, PREFS_NAME);
    }

    /**
     * This class only reads the root flag. It stays false until something else writes
     * KEY_ROOT_SUPPORT.
     */
    public static boolean isRootSupported() {
        return ShareDataHelper.getBoolean(KEY_ROOT_SUPPORT, false, PREFS_NAME);
    }

    public static void setTotalSaveTime(long minutes) {
        ShareDataHelper.putLong(KEY_TOTAL_SAVE_TIME, minutes, PREFS_NAME);
    }

    /**
     * Returns 0 before any total has been stored.
     */
    public static long getTotalSaveTime() {
        return ShareDataHelper.getLong(KEY_TOTAL_SAVE_TIME, 0L, PREFS_NAME);
    }
}
