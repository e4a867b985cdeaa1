package com.gardetro.device;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.qihoo.utils.AppContext;

/** dp/sp/px conversions; the forms without a Context use the application's display. */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static Resources res(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res(context).getDisplayMetrics()));
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dp(int dp) {
        return dpToPx(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / res(context).getDisplayMetrics().density);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res(context).getDisplayMetrics());
    }
}
