package com.belrinex.plugin.weather.homepage.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The space under the weather pages of the weather home. It follows the page's scrolling and
 * reports the part of itself that is on screen, so the home can switch to the content below once
 * it is scrolled up to the top.
 */
public class WeatherFooterView extends FrameLayout implements NestedScrollView.OnScrollChangeListener {

    public interface OnFootViewLayoutListener {
        void onFooterViewLayout(View footerView, Rect visibleRect);
    }

    private OnFootViewLayoutListener listener;
    private final Rect visibleRect = new Rect();

    public WeatherFooterView(Context context) {
        super(context);
    }

    public void setOnFootViewLayoutListener(OnFootViewLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (listener == null) {
            return;
        }
        // the visible part in the footer's own coordinates: top is 0 once the footer reaches the
        // top of the scroll view
        int[] footer = new int[2];
        int[] parent = new int[2];
        getLocationInWindow(footer);
        v.getLocationInWindow(parent);
        int top = Math.max(0, parent[1] - footer[1]);
        int bottom = Math.min(getHeight(), parent[1] + v.getHeight() - footer[1]);
        visibleRect.set(0, top, getWidth(), Math.max(top, bottom));
        listener.onFooterViewLayout(this, visibleRect);
    }
}
