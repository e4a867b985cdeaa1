/*
 * Reads the system Resources on every call, giving the display width and height in pixels, its
 * density factor and the configuration's current orientation.
 */
package com.sdk.ad.base.util;

import android.content.res.Resources;

/**
 * Size, density and orientation of the screen.
 */
public class ScreenUtils {

    /**
     * Uses system resources rather than an activity's, so none of these methods need a context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }
}
