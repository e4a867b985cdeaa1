/*
 * Measures itself to the height of the system status bar, so it takes up exactly that much
 * vertical room in a layout. The height is looked up once from the platform dimension and kept in
 * a static field shared by all instances, with 25dp as the fallback.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import com.gardetro.device.AppInfo;

public class CommonImmersiveView extends View {

    /**
     * -1 means not looked up yet; after the first lookup every instance reuses the value.
     */
    private static int statusBarHeight = -1;
    /**
     * Must be an Activity, because getStatusBarHeight casts it to reach the window.
     */
    private final Context hostActivity;

    public CommonImmersiveView(Context context) {
        super(context);
        hostActivity = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed through unchanged as the measured width; only the height is
        // computed.
        setMeasuredDimension(widthMeasureSpec, getStatusBarHeight());
    }

    private int getStatusBarHeight() {
        if (statusBarHeight != -1)
            return statusBarHeight;

        Rect rect = new Rect();
        ((Activity) hostActivity).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Context context = getContext();
        try {
            Resources res = Resources.getSystem();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        } catch (Throwable t) {
            // A failed lookup falls back to 25dp, converted to pixels by AppInfo.dpToPx.
            statusBarHeight = AppInfo.dpToPx(context, 25.0F);
        }

        // A missing or zero dimension falls back to the same 25dp.
        if (statusBarHeight <= 0) {
            statusBarHeight = AppInfo.dpToPx(context, 25.0F);
        }

        return statusBarHeight;
    }
}
