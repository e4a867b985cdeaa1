/*
 * Static window and unit helpers: setup lets an activity's content reach under a transparent
 * status bar, and dipToPx turns density-independent sizes into pixels.
 */
package com.gardetro.mobilesafe.common.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window and size helpers of the common UI.
 */
public class ActivityHelper {

    /** Lets the activity draw under a transparent status bar. */
    public static void setup(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor exists only from API 21, so older versions fall back to the
        // translucent status flag.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** dp to whole pixels, rounded. */
    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 1.5 gives 15.5, cast to
        // 15; 1dp at 2.75 gives 3.25, cast to 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
