/*
 * Stacks four text lines built in code and fills them from one day's data in setDayInfo: the lunar
 * date, its stem-branch names, then the good-for and bad-for text placed into their format
 * strings.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.plugin.weather.model.calendar.CalendarInfo;

/**
 * The selected day's almanac: the lunar date with its stem-branch names, and what the day is good
 * for and bad for.
 */
public class CalendarLunarDescView extends LinearLayout {
    private final TextView lunarView;
    private final TextView ganZhiView;
    private final TextView yiView;
    private final TextView jiView;

    public CalendarLunarDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Lines appear top to bottom in the order they are added; the sizes are in sp.
        lunarView = addLine(context, 18, R.color.calendar_default_black);
        ganZhiView = addLine(context, 13, R.color.calendar_default_grey_primary);
        yiView = addLine(context, 14, R.color.calendar_default_black);
        jiView = addLine(context, 14, R.color.calendar_default_red_primary);
    }

    /**
     * Adds the line to this layout at once and returns it so the caller can keep a field for it.
     */
    private TextView addLine(Context context, int textSize, int color) {
        TextView line = new TextView(context);
        line.setTextSize(textSize);
        line.setTextColor(getResources().getColor(color));
        addView(line);
        return line;
    }

    public void setDayInfo(CalendarInfo.DayInfo dayInfo) {
        lunarView.setText(dayInfo.getLunarDate());
        ganZhiView.setText(dayInfo.getGanZhi());
        // The day's yi and ji text is passed as the format argument of each string resource.
        yiView.setText(getResources().getString(R.string.calendar_almanac_yi, dayInfo.getYi()));
        jiView.setText(getResources().getString(R.string.calendar_almanac_ji, dayInfo.getJi()));
    }
}
