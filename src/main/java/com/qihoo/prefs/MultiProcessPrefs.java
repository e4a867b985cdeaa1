package com.qihoo.prefs;

import android.net.Uri;

/**
 * Where preferences shared between the app's processes are served: the authority of the
 * SharedPrefsProvider declared in the manifest, set once by the Application.
 */
public final class MultiProcessPrefs {

    private static String authority;

    private MultiProcessPrefs() {
    }

    public static void init(String providerAuthority) {
        authority = providerAuthority;
    }

    public static String getAuthority() {
        return authority;
    }

    static Uri uri(String prefsName) {
        return Uri.parse("content://" + authority + "/" + prefsName);
    }
}
