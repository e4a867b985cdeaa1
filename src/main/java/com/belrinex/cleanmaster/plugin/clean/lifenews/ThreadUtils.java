package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, where the web views must be used.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
