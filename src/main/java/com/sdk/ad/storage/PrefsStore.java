/*
 * Static get and put of int and long values in one private preferences file, fetched from the
 * context on each call.
 */
package com.sdk.ad.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's own preferences file.
 */
public class PrefsStore {
    private static final String NAME = "ad_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        // Looked up on every call; Android keeps one instance per file name, so the lookups do not
        // re-read the file.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
