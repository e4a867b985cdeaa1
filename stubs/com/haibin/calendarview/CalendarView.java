/*
 * Stand-in for the haibin calendarview library (not served): a month calendar showing one month
 * at a time with a week bar. The month view class comes from the layout attribute month_view; a
 * horizontal swipe turns the month. Only the members the app calls are here.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no date range; the library calls it for a day
         * outside its minimum and maximum range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    int itemHeight;
    private View weekBar;
    private MonthView monthView;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private Map<String, Calendar> schemes;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private float downX;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Fixed at 56dp; the library takes the row height from the calendar_height layout
        // attribute, which this stub does not read.
        itemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        String monthViewClass = null;
        int[] styleable = {getResources().getIdentifier("month_view", "attr", context.getPackageName())};
        if (styleable[0] != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, styleable);
            monthViewClass = a.getString(0);
            a.recycle();
        }
        try {
            monthView = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            // Without a usable month_view this stub throws; the library falls back to its own
            // default month view when the attribute is empty.
            throw new IllegalStateException("month_view must name a MonthView: " + monthViewClass, e);
        }
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = newCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        showMonth(selected.getYear(), selected.getMonth());
    }

    public void setCalendarItemHeight(int height) {
        itemHeight = height;
        monthView.requestLayout();
    }

    public void setWeekBar(Class<?> cls) {
        try {
            if (weekBar != null) {
                removeView(weekBar);
            }
            weekBar = (View) cls.getConstructor(Context.class).newInstance(getContext());
            addView(weekBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        scrollToCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(newCalendar(year, month, day), false);
    }

    /** Schemes keyed by the day's toString() (yyyyMMdd); they replace any earlier ones. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map;
        showMonth(shownYear, shownMonth);
    }

    void select(Calendar calendar, boolean isClick) {
        selected = newCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        if (selected.getYear() != shownYear || selected.getMonth() != shownMonth) {
            showMonth(selected.getYear(), selected.getMonth());
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
        }
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar item = newCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            item.setCurrentMonth(item.getMonth() == month);
            items.add(item);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.items = items;
        monthView.invalidate();
    }

    private Calendar newCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = schemes == null ? null : schemes.get(calendar.toString());
        if (scheme != null) {
            // Only the scheme list is taken from the map entry; the library also carries over the
            // entry's scheme text and color.
            calendar.setSchemes(scheme.getSchemes());
        }
        return calendar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // The month turns in one jump once the finger lifts past a quarter of the width; the
            // library pages months with a ViewPager that follows the finger.
            if (Math.abs(dx) > getWidth() / 4f && getWidth() > 0) {
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.clear();
                c.set(shownYear, shownMonth - 1, 1);
                c.add(java.util.Calendar.MONTH, dx < 0 ? 1 : -1);
                select(newCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, 1), false);
                return true;
            }
        }
        return false;
    }
}
