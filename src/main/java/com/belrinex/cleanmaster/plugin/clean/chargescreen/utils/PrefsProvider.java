/*
 * Returns the private preferences file named after the package with a "_preferences" suffix. It
 * falls back to the plugin application context when the given context is null, and returns null
 * when no context exists.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

public class PrefsProvider {

    public static final SharedPreferences getPrefs(Context ctx) {
        if (ctx == null)
            ctx = CleanPluginApplication.getAppContext();
        if (ctx == null)
            return null;
        final String sharedPrefName = ctx.getPackageName() + "_preferences";
        return ctx.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
    }
}
