package com.bralemex.qlockscreen.common;

import android.content.Context;
import android.content.res.Resources;

import com.qihoo.utils.AppContext;

/**
 * The host application's context, kept for the module's pages and resources.
 */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** Before init (e.g. a config fetched ahead of the module's start), the host's context. */
    public Context getContext() {
        return context != null ? context : AppContext.getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }
}
