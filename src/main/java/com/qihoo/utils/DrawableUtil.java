/*
 * Loads a drawable resource, using the overload that takes a theme from Lollipop on and the
 * one-argument call on older versions.
 */
package com.qihoo.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;

/** Loads drawables. */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Resources res, int id) {
        // The theme is null, so no theme attributes are applied to the drawable.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? res.getDrawable(id, null) : res.getDrawable(id);
    }
}
