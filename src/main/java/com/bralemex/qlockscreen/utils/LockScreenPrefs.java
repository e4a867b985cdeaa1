/*
 * Reads and writes the module's private preference file, named qlockscreen, through the context in
 * AppContextHolder, which falls back to the host's context before init. Writes use apply, so they
 * reach memory at once and disk later.
 */
package com.bralemex.qlockscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralemex.qlockscreen.common.AppContextHolder;

/**
 * The module's own preferences: the ids the host fetches from its server and the user's switch.
 */
public class LockScreenPrefs {
    private static final String NAME = "qlockscreen";

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Overloads are picked by static type: a key written with the int literal 0 instead of 0L is
     * stored as an int, and getLong on it throws ClassCastException.
     */
    public static void putValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }
}
