package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.widget.FrameLayout;

/**
 * The space under the calendar tab's content, as tall as the page below the header, so the page
 * can be scrolled until the header sits at the top. While the page scrolls, the header stays
 * pinned over the footer.
 */
public class CalendarFooterView extends FrameLayout implements NestedScrollView.OnScrollChangeListener {
    private CalendarHeaderView headerView;

    public CalendarFooterView(Context context) {
        super(context);
    }

    public void attachHeaderView(CalendarHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (headerView != null) {
            headerView.setTranslationY(Math.max(0, scrollY - headerView.getTop()));
        }
    }
}
