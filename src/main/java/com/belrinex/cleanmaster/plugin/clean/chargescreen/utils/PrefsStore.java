/*
 * Typed get and put helpers over the PrefsProvider preferences of the plugin application context,
 * used for all the charge-screen state. Each put calls commit, so the write has finished when the
 * call returns. Each get returns the caller's default when no preferences are available, when the
 * key is missing, or when the read throws, such as a ClassCastException when the key holds another
 * type. Failures are only logged under the "ChargeScreen@SharedPref" tag and never reach the
 * caller.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

public class PrefsStore {

    public static void putLong2(String key, long value) {
        try {
            SharedPreferences pref = PrefsProvider
                    .getPrefs(CleanPluginApplication.getAppContext());
            if (pref != null) {
                // commit blocks the calling thread until the write is done, and each putLong2 call
                // in updateChargeStatus is a separate commit.
                pref.edit().putLong(key, value).commit();
            }
        } catch (Throwable ex) {
            Log.d("ChargeScreen@SharedPref", "Exception!!! " + ex.getMessage());
        }
    }

    public static long getLong(String key, long defvalue) {
        try {
            SharedPreferences pref = PrefsProvider
                    .getPrefs(CleanPluginApplication.getAppContext());

            if (pref != null)
                defvalue = pref.getLong(key, defvalue);
        } catch (Throwable ex) {
            Log.d("ChargeScreen@SharedPref", "Exception!!! " + ex.getMessage());
        }
        return defvalue;
    }

    public static void putBoolean2(String key, boolean value) {
        try {
            SharedPreferences pref = PrefsProvider
                    .getPrefs(CleanPluginApplication.getAppContext());
            if (pref != null) {
                pref.edit().putBoolean(key, value).commit();
            }
        } catch (Throwable ex) {
            Log.d("ChargeScreen@SharedPref", "Exception!!! " + ex.getMessage());
        }
    }

    public static boolean getBoolean(String key, boolean defvalue) {
        try {
            SharedPreferences pref = PrefsProvider
                    .getPrefs(CleanPluginApplication.getAppContext());
            if (pref != null) {
                defvalue = pref.getBoolean(key, defvalue);
            }
        } catch (Throwable e) {
            Log.d("ChargeScreen@SharedPref", "Exception!!! " + e.getMessage());
        }
        return defvalue;
    }

    public static void putString2(String key, String value) {
        try {
            SharedPreferences pref = PrefsProvider
                    .getPrefs(CleanPluginApplication.getAppContext());
            if (pref != null) {
                pref.edit().putString(key, value).commit();
            }
        } catch (Throwable ex) {
            Log.d("ChargeScreen@SharedPref", "Exception!!! " + ex.getMessage());
        }
    }

    public static String getString(String key, String defvalue) {
        try {
            SharedPreferences pref = PrefsProvider
                    .getPrefs(CleanPluginApplication.getAppContext());
            if (pref != null) {
                defvalue = pref.getString(key, defvalue);
            }
        } catch (Throwable e) {
            Log.d("ChargeScreen@SharedPref", "Exception!!! " + e.getMessage());
        }
        return defvalue;
    }
}
