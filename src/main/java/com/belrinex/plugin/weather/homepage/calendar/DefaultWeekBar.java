/*
 * Fills the calendar's week bar with one centred label per entry of the calendar_week_names array.
 * Each label is an equal-width column; indexes 0 and 6 are coloured red and all others grey.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.haibin.calendarview.WeekBar;

/**
 * The weekday names above the month grid, Sunday first; the weekend in red.
 */
public class DefaultWeekBar extends WeekBar {

    public DefaultWeekBar(Context context) {
        super(context);
        String[] names = context.getResources().getStringArray(R.array.calendar_week_names);
        // 8dp is turned into pixels by the screen density, e.g. 16px at density 2.0. It is used as
        // the top and bottom padding of every label.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, padding, 0, padding);
            name.setText(names[i]);
            name.setTextColor(getResources().getColor(i == 0 || i == 6
                    ? R.color.calendar_default_red_primary : R.color.calendar_default_grey_primary));
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
