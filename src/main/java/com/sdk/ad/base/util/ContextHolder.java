package com.sdk.ad.base.util;

import android.app.Application;
import android.content.Context;

/**
 * The application context the ad SDK was set up with (AdManager.initSdk).
 */
public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (context instanceof Application) {
            AppContext.track((Application) context);
        }
    }
}
