package com.gardetro.cleanmaster.chargescreen.utils;

import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.PrefsStore;

/**
 * The charge screen's cloud config values, kept in the charge screen's preferences.
 */
public class ChargeScreenPrefs {

    public static void putValue(String key, int value) {
        PrefsStore.putLong2(key, value);
    }

    public static void putValue(String key, String value) {
        PrefsStore.putString2(key, value);
    }
}
