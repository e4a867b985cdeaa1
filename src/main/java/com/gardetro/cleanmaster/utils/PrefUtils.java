package com.gardetro.cleanmaster.utils;

import android.content.Context;

import com.qihoo.utils.SharedPrefsUtil;

/**
 * The clean screens' preference helpers: the same store as SharedPrefsUtil's default file, with
 * the short names those screens call.
 */
public final class PrefUtils extends SharedPrefsUtil {

    private PrefUtils() {
    }

    public static Object get(Context context, String key, Object defValue) {
        return getValue(context, key, defValue);
    }

    public static void put(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    public static void save(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return (Boolean) getValue(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putValue(context, key, value);
    }
}
