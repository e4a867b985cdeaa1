package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.text.format.DateFormat;

import com.nlf.calendar.Lunar;

import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the charge screen: the short date (month, day, weekday), the lunar date, and the
 * full date (both together).
 */
public class TimeText {

    public static CharSequence getShortDateText() {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMdEEE");
        return DateFormat.format(pattern, new Date());
    }

    public static CharSequence getLunarExtText() {
        Lunar lunar = Lunar.fromDate(new Date());
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    public static CharSequence getFullDateText() {
        return getShortDateText() + "  " + getLunarExtText();
    }
}
