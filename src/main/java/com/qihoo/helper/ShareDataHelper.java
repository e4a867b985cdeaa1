/*
 * Wraps PreferenceFacade in static get and put calls that choose which named preference store to
 * use. Most calls pass the store name through getValidSpName, so a null or empty name falls back
 * to "share_data". The two-argument string overloads always use "share_data".
 */
package com.qihoo.helper;

import android.text.TextUtils;

import com.qihoo.facade.PreferenceFacade;

public class ShareDataHelper {

    public static boolean getBoolean(String key, boolean defaultValue, String paramSpName) {
        paramSpName = getValidSpName(paramSpName);
        return PreferenceFacade.getBoolean(key, defaultValue, false, paramSpName);
    }

    public static void putBoolean(String key, boolean value, String paramSpName) {
        paramSpName = getValidSpName(paramSpName);
        PreferenceFacade.putBoolean(key, value, false, paramSpName);
    }

    public static String getString(String key, String defaultValue, String paramSpName) {
        paramSpName = getValidSpName(paramSpName);
        return PreferenceFacade.getString(key, defaultValue, false, paramSpName);
    }

    public static void putString(String key, String value, String paramSpName) {
        paramSpName = getValidSpName(paramSpName);
        PreferenceFacade.putString(key, value, false, paramSpName);
    }

    public static void putInt(String key, int value, String paramSpName) {
        paramSpName = getValidSpName(paramSpName);
        PreferenceFacade.putInt(key, value, false, paramSpName);
    }

    public static long getLong(String key, long defaultValue, String paramSpName) {
        // Unlike the other accessors, the long pair hands paramSpName to PreferenceFacade as
        // given, with no fallback to "share_data".
        return PreferenceFacade.getLong(key, defaultValue, false, paramSpName);
    }

    public static void putLong(String key, long value, String paramSpName) {
        PreferenceFacade.putLong(key, value, false, paramSpName);
    }

    /**
     * Uses the same store as getString(key, defaultValue, null), so values written through either
     * overload can be read through the other.
     */
    public static String getString(String key, String defaultValue) {
        String paramSpName = "share_data";
        return PreferenceFacade.getString(key, defaultValue, false, paramSpName);
    }

    public static void putString(String key, String value) {
        String paramSpName = "share_data";
        PreferenceFacade.putString(key, value, false, paramSpName);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: both give "share_data", while a name such as
     * "settings" is returned unchanged.
     */
    private static String getValidSpName(String paramSpName) {
        String validSpName = "share_data";
        if (TextUtils.isEmpty(paramSpName)) {
            return validSpName;
        }
        return paramSpName;
    }
}
