package com.gardetro.device;

import android.content.Context;

import com.qihoo.utils.AppContext;
import com.qihoo.utils.SharedPrefsUtil;

/**
 * Typed access to the app's shared preference store (SharedPrefsUtil's default file): the type of
 * the default value picks the getter, the type of the value the setter.
 */
public final class PrefsUtil {

    /** Charge screen on until the user turns it off. */
    public static final boolean DEFAULT_CHARGE_SCREEN_SWITCH = true;
    /** Charge screen allowed until the remote config says otherwise. */
    public static final boolean DEFAULT_CHARGE_SCREEN_SWITCH_CLOUD = true;
    /** Unplug reminder on until the user turns it off. */
    public static final boolean DEFAULT_PULL_OUT_SWITCH = true;
    /** Unplug reminder allowed until the remote config says otherwise. */
    public static final boolean DEFAULT_PULL_OUT_SWITCH_CLOUD = true;

    private PrefsUtil() {
    }

    public static Object getPref(Context context, String key, Object defValue) {
        return SharedPrefsUtil.getValue(context, key, defValue);
    }

    public static void putPref(Context context, String key, Object value) {
        SharedPrefsUtil.putValue(context, key, value);
    }

    public static Object getPrefAppContext(String key, Object defValue) {
        return getPref(AppContext.getContext(), key, defValue);
    }

    public static void putPrefAppContext(String key, Object value) {
        putPref(AppContext.getContext(), key, value);
    }
}
