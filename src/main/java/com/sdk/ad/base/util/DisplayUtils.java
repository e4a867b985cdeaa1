package com.sdk.ad.base.util;

import android.content.res.Resources;

/**
 * Dp to pixel conversion with the display's density.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
