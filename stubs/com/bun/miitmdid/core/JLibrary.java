/*
 * Stand-in for the MSA device-identifier SDK's entry (com.bun.miitmdid.core.JLibrary), which is
 * not served. The real call loads the SDK's native part into the process; there is none here,
 * so there is nothing to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
    }
}
