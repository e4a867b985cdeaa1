/*
 * Builds its row in code: the date text takes the spare width and the today text sits at the
 * right. Both taps first scroll the page through the scroller set with
 * setLockableNestedScrollerView and then call the listener, if one is set. As a CalendarView
 * select listener it rewrites the date text on every selection.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.plugin.weather.widget.LockableNestedScrollerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.Locale;

/**
 * The calendar tab's header: the selected date (tap it to pick another date) and a "today" button
 * shown while another day is selected. Both scroll the page back up to the month.
 */
public class CalendarHeaderView extends LinearLayout implements CalendarView.OnCalendarSelectListener {

    /**
     * Callbacks for the two taps; each runs after the scroll to the top has started.
     */
    public interface HeaderInteractiveListener {
        void onTodayClick();

        void onDatePickerClick();
    }

    private final TextView dateView;
    private final TextView todayView;
    private HeaderInteractiveListener listener;
    private LockableNestedScrollerView scrollerView;

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, e.g. 24 at a density of 2, used for all four sides and as the gap left
        // of the today text.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        dateView = new TextView(context);
        dateView.setTextSize(18);
        dateView.setTextColor(getResources().getColor(R.color.calendar_default_black));
        dateView.setOnClickListener(v -> {
            scrollToTop();
            if (listener != null) {
                listener.onDatePickerClick();
            }
        });
        // Weight 1 with zero width gives the date all the width the today text leaves.
        addView(dateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        todayView = new TextView(context);
        todayView.setText(R.string.calendar_today);
        todayView.setTextColor(getResources().getColor(R.color.calendar_default_blue));
        todayView.setPadding(padding, 0, 0, 0);
        todayView.setOnClickListener(v -> {
            scrollToTop();
            if (listener != null) {
                listener.onTodayClick();
            }
        });
        addView(todayView);
    }

    public void setOnHeaderViewInteractiveListener(HeaderInteractiveListener listener) {
        this.listener = listener;
    }

    public void setLockableNestedScrollerView(LockableNestedScrollerView scrollerView) {
        this.scrollerView = scrollerView;
    }

    /** month is 1 to 12. */
    public void setDate(int year, int month, int day) {
        // The values go into the calendar_header_date format in the order year, month, day,
        // formatted with the default locale.
        dateView.setText(String.format(Locale.getDefault(), getResources().getString(R.string.calendar_header_date),
                year, month, day));
    }

    public void setTodayViewVisible(int visibility) {
        todayView.setVisibility(visibility);
    }

    /**
     * Does nothing without a scroller, so the taps then only reach the listener.
     */
    private void scrollToTop() {
        if (scrollerView != null) {
            scrollerView.setScrollerEnable(true);
            scrollerView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The library's month is passed on as it is, matching setDate's 1 to 12 range.
        setDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }
}
