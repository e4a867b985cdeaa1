package com.sdk.ad.searchad.util;

import android.content.Context;

import com.sdk.ad.storage.PrefsStore;

/**
 * Stored values of the search ad source, kept in the SDK's preferences.
 */
public class SearchAdPrefs {

    public static long getLong(Context context, String key, long defValue) {
        return PrefsStore.getLong(context, "searchad_" + key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        PrefsStore.putLong(context, "searchad_" + key, value);
    }
}
