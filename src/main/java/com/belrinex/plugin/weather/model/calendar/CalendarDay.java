package com.belrinex.plugin.weather.model.calendar;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.Calendar;
import java.util.Date;

/**
 * One zodiac sign: its key (the English name the server knows it by), name, icon and the days of
 * the year it covers.
 */
public class CalendarDay {
    private final String key;
    private final int nameResId;
    private final int iconRes;
    private final int startMonth;
    private final int startDay;
    private final int endMonth;
    private final int endDay;

    public CalendarDay(String key, @StringRes int nameResId, @DrawableRes int iconRes,
                       int startMonth, int startDay, int endMonth, int endDay) {
        this.key = key;
        this.nameResId = nameResId;
        this.iconRes = iconRes;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public String getKey() {
        return key;
    }

    /** The key the sign's fortune is fetched and cached under. */
    public String getSummary() {
        return key;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getName() {
        return nameResId;
    }

    public int getTitle() {
        return nameResId;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Date getStartDate() {
        return dateOf(startMonth, startDay);
    }

    public Date getEndDate() {
        return dateOf(endMonth, endDay);
    }

    /** True when the month and day (month 1 to 12) fall in this sign. */
    public boolean contains(int month, int day) {
        int md = month * 100 + day;
        int start = startMonth * 100 + startDay;
        int end = endMonth * 100 + endDay;
        return start <= end ? md >= start && md <= end : md >= start || md <= end;
    }

    private static Date dateOf(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), month - 1, day, 0, 0, 0);
        return calendar.getTime();
    }
}
