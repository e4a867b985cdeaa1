/*
 * Reserves a strip as tall as the system status bar. Placed at the top of a layout, it keeps
 * content below the bar. The height is read once from the platform's status_bar_height dimension.
 * It falls back to 25dp when that lookup throws or yields a non-positive size. It is then cached
 * in a static field shared by every instance.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import com.gardetro.device.AppInfo;

/**
 * 状态栏
 *
 */
public class CommonImmersiveView extends View {

    private final Context hostContext;

    public CommonImmersiveView(Context context) {
        super(context);
        this.hostContext = context;
    }


    public CommonImmersiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heigth = getStatusBarHeight();
        setMeasuredDimension(widthMeasureSpec, heigth);
    }

    /**
     * Holds -1 until the first measure computes the height. After that, every instance returns the
     * cached value without another lookup.
     */
    private static int statusBarHeight = -1;

    private int getStatusBarHeight() {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        Rect rect = new Rect();
        // The host context must be an Activity, or this cast throws ClassCastException during
        // measuring.
        Window window = ((Activity) hostContext).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        final Context ctx = getContext();
        try {
            final Resources resources = Resources.getSystem();
            // An unknown name gives identifier 0. getDimensionPixelSize then throws, and the catch
            // below substitutes 25dp.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Throwable e) {
            // 获取失败，用默认值 25dp
            statusBarHeight = AppInfo.dpToPx(ctx, 25f);
        }
        // Catches a resource that exists but reports zero or a negative size.
        if (statusBarHeight <= 0) {
            // 获取不到原始值时，视作未设定，使用默认值
            statusBarHeight = AppInfo.dpToPx(ctx, 25f);
        }

        return statusBarHeight;
    }
}
