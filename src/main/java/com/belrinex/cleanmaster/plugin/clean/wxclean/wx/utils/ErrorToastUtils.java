/*
 * Shows short or long toasts through the application context, doing nothing for a null context or,
 * for text, an empty message.
 */
package com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Toasts for messages and errors, safe to call with any context. */
public class ErrorToastUtils {

    private ErrorToastUtils() {
    }

    public static void show(Context context, int textRes, int duration) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), textRes, duration).show();
        }
    }

    public static void show(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }

    /**
     * showToast uses the short duration and showError the long one; both go through the text
     * overload, so empty text shows nothing.
     */
    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String error) {
        show(context, error, Toast.LENGTH_LONG);
    }
}
