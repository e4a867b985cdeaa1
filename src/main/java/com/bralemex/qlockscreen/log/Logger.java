package com.bralemex.qlockscreen.log;

import android.util.Log;

import com.bralemex.qlockscreen.common.DebugFlags;

/**
 * The module's log, written only while its debug switch is on.
 */
public class Logger {

    public static void d(String tag, String message) {
        if (DebugFlags.enabled) {
            Log.d(tag, message);
        }
    }
}
