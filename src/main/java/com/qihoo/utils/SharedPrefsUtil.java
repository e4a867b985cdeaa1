/*
 * Reads, writes and removes single SharedPreferences entries through SharedPrefsProvider. The
 * typed getter or setter is chosen from the runtime class of the value or default passed in. Every
 * call first runs the file name through resolvePrefsName, so share_data or an empty name is
 * swapped for a per-process file, while any other file name is used as given. Writes go through
 * apply, so they reach the in-memory store at once and are saved to disk in the background.
 */
package com.qihoo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo.common.log.Logger2;
import com.qihoo.prefs.SharedPrefsProvider;

import java.util.Set;

public class SharedPrefsUtil {

    public static void putValue(Context context, String key, Object data) {
        putValue("share_data", context, key, data);
    }

    /**
     * Only String, Integer, Boolean, Float, Long and Set values are stored, and null deletes the
     * key. Any other type, such as a Double, matches no branch, so apply commits an empty edit.
     */
    public static void putValue(String prefsName, Context context, String key, Object data) {
        SharedPreferences.Editor editor = SharedPrefsProvider.getSharedPreferences(context, resolvePrefsName(prefsName), 0).edit();
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, ((Integer) data).intValue());
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) data).booleanValue());
        } else if (data instanceof Float) {
            editor.putFloat(key, ((Float) data).floatValue());
        } else if (data instanceof Long) {
            editor.putLong(key, ((Long) data).longValue());
        } else if (data instanceof Set) {
            // The set is passed to putStringSet through an unchecked cast, so its elements are
            // expected to be Strings.
            editor.putStringSet(key, (Set) data);
        } else if (data == null) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static Object getValue(Context context, String key, Object defValue) {
        return getValue("share_data", context, key, defValue);
    }

    /**
     * The class of defValue picks the getter, so the caller must pass a default of the type the
     * key was stored with. A null default reads the key as a String, and a default of an
     * unsupported type returns null without reading anything.
     */
    public static Object getValue(String prefsName, Context context, String key, Object defValue) {
        SharedPreferences prefs = SharedPrefsProvider.getSharedPreferences(context, resolvePrefsName(prefsName), 0);
        if (defValue instanceof String) {
            return prefs.getString(key, (String) defValue);
        }
        if (defValue instanceof Integer) {
            return Integer.valueOf(prefs.getInt(key, ((Integer) defValue).intValue()));
        }
        if (defValue instanceof Boolean) {
            return Boolean.valueOf(prefs.getBoolean(key, ((Boolean) defValue).booleanValue()));
        }
        if (defValue instanceof Float) {
            return Float.valueOf(prefs.getFloat(key, ((Float) defValue).floatValue()));
        }
        if (defValue instanceof Long) {
            return Long.valueOf(prefs.getLong(key, ((Long) defValue).longValue()));
        }
        if (defValue instanceof Set) {
            return prefs.getStringSet(key, (Set) defValue);
        }
        if (defValue == null) {
            return prefs.getString(key, null);
        }
        return null;
    }

    public static String getString(String prefsName, Context context, String key, String defValue) {
        return (String) getValue(prefsName, context, key, (Object) defValue);
    }

    public static void putString(String str, Context context, String str2, String str3) {
        putValue(str, context, str2, (Object) str3);
    }

    public static void putBoolean(String str, Context context, String str2, boolean z) {
        putValue(str, context, str2, Boolean.valueOf(z));
    }

    public static void removeValue(Context context, String key) {
        removeValue("share_data", context, key);
    }

    public static void removeValue(String prefsName, Context context, String key) {
        SharedPreferences.Editor editor = SharedPrefsProvider.getSharedPreferences(context, resolvePrefsName(prefsName), 0).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Example: in a process named com.x:push, both an empty name and share_data resolve to
     * share_data_com.x:push, while any other name passes through unchanged.
     */
    private static String resolvePrefsName(String prefsName) {
        if (TextUtils.isEmpty(prefsName) || "share_data".equals(prefsName)) {
            return getDefaultPrefsName();
        }
        return prefsName;
    }

    private static String getDefaultPrefsName() {
        String processName = ProcessNameUtil.getProcessName();
        Logger2.assertTrue(!TextUtils.isEmpty(processName));
        // The listed process and an empty process name both use the plain share_data file. Every
        // other process gets its own file with the process name appended.
        if (TextUtils.isEmpty(processName) || "com.gardetro.weatherlazy".equals(processName)) {
            return "share_data";
        }
        return "share_data_" + processName;
    }
}
