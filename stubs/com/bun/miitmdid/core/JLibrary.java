/*
 * Stand-in for the MSA device-identifier SDK's entry (com.bun.miitmdid.core.JLibrary), which is
 * not served. The real call loads the SDK's native part for the process; there is none here, so
 * it only remembers that the process was set up.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private static volatile boolean initialized;

    public static void InitEntry(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        initialized = true;
    }

    /** Whether InitEntry has run in this process. */
    public static boolean isInitialized() {
        return initialized;
    }
}
