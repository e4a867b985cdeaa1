package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preferences file PreferenceStore keeps every value in.
 */
public class SharedPrefsFactory {
    private static final String PREFS_NAME = "clean_plugin_prefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
