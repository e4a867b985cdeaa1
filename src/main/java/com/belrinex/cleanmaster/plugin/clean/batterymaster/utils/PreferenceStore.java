/*
 * Implements PreferenceAccessor on top of one SharedPreferences instance obtained from
 * SharedPrefsFactory when the object is built. The encrypt and scrt arguments are accepted but
 * unused, so values are stored as given.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.content.SharedPreferences;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.qihoo.secstore.callback.PreferenceAccessor;

public class PreferenceStore implements PreferenceAccessor {
    private SharedPreferences prefs;

    public PreferenceStore() {
        prefs = SharedPrefsFactory.getPreferences(CleanPluginApplication.getAppContext());
    }

    @Override
    public boolean getBoolean(String key, boolean defa, boolean encrypt, String scrt) {
        return prefs.getBoolean(key, defa);
    }

    @Override
    public void setBoolean(String key, boolean value, boolean encrypt, String scrt) {
        // apply commits to memory at once and writes to disk in the background, so a read right
        // after this sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public String getString(String key, String defa, boolean encrypt, String scrt) {
        return prefs.getString(key, defa);
    }

    @Override
    public void setString(String key, String value, boolean encrypt, String scrt) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void setInt(String key, int value, boolean encrypt, String scrt) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key, long defa, boolean encrypt, String scrt) {
        return prefs.getLong(key, defa);
    }

    @Override
    public void setLong(String key, long value, boolean encrypt, String scrt) {
        prefs.edit().putLong(key, value).apply();
    }
}
