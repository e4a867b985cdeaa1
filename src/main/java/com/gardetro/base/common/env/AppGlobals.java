package com.gardetro.base.common.env;

import android.content.Context;

import com.qihoo.utils.AppConfig;
import com.qihoo.utils.AppContext;

/** The application context and debug flag, as they are when this class is first used. */
public final class AppGlobals {

    public static Context context = AppContext.getContext();
    public static boolean debug = AppConfig.debug;

    private AppGlobals() {
    }
}
