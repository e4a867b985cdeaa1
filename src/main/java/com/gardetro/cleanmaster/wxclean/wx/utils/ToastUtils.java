/*
 * Shows short toasts through the application context, so a toast does not hold on to the calling
 * activity.
 */
package com.gardetro.cleanmaster.wxclean.wx.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages of the WeChat clean screens. */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The duration is passed straight to Toast, for example Toast.LENGTH_LONG.
     */
    public static void show(Context context, int textRes, int duration) {
        Toast.makeText(context.getApplicationContext(), textRes, duration).show();
    }
}
