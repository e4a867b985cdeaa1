/*
 * A double-checked-locking singleton around SharedPreferences opened in multi-process mode. The
 * constructor opens the AuthGuideLib file and an editor on it, while getString2 reads from
 * whichever file name it is given and opens that file on each call.
 */
package com.gardetro.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.utils.AppContext;

public class AuthGuidePrefs {
    /**
     * Volatile so that a thread which skips the lock still sees a fully constructed instance.
     */
    private static volatile AuthGuidePrefs instance = null;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private AuthGuidePrefs() {
        prefs = AppContext.getContext().getSharedPreferences("AuthGuideLib", Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    private SharedPreferences getPrefs(String name) {
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static AuthGuidePrefs getInstance() {
        if (instance == null) {
            synchronized (AuthGuidePrefs.class) {
                if (instance == null) {
                    instance = new AuthGuidePrefs();
                }
            }
        }
        return instance;
    }

    /**
     * Returns defValue when the key is absent from the named file.
     */
    public String getString2(String name, String key, String defValue) {
        SharedPreferences tempPrefs = getPrefs(name);

        String value = tempPrefs.getString(key, defValue);

        return value;
    }
}
