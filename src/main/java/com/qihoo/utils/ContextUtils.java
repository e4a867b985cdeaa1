/*
 * Returns the application context held by AppContext, null until AppContext is attached or
 * initialized.
 */
package com.qihoo.utils;

import android.content.Context;

/** The application context. */
public final class ContextUtils {

    private ContextUtils() {
    }

    public static Context getAppContext() {
        return AppContext.getContext();
    }
}
