package com.qihoo.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. The Application
 * attaches itself in attachBaseContext; init takes any context and keeps its application context.
 */
public final class AppContext {

    private static Context context;

    private AppContext() {
    }

    public static void attach(Application application) {
        context = application;
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            context = app != null ? app : ctx;
        }
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
