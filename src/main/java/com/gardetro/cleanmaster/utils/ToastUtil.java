/*
 * Shows a text as a short toast, using the caller's context as given.
 */
package com.gardetro.cleanmaster.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
