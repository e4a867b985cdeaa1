package com.bralemex.qlockscreen.common;

import android.content.Context;

/**
 * dp to pixel conversion for the module's views.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
