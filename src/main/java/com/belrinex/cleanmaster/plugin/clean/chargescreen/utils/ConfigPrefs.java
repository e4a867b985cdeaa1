package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.Context;

/**
 * Reads values of a named preferences file (the ad/charge config files).
 */
public class ConfigPrefs {

    public static int getInt(String prefsName, Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
