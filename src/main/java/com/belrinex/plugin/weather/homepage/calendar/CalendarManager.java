package com.belrinex.plugin.weather.homepage.calendar;

import android.support.annotation.Nullable;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.plugin.weather.model.calendar.CalendarDay;
import com.belrinex.plugin.weather.sizing.WeatherPrefs;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The twelve zodiac signs and the one the user chose. The choice is kept in the weather
 * preferences, so it survives a restart.
 */
public class CalendarManager {
    private static final String KEY_SELECTED_ZODIAC = "selected_zodiac";

    private static final List<CalendarDay> DAYS = Collections.unmodifiableList(Arrays.asList(
            new CalendarDay("aries", R.string.zodiac_name_aries, R.drawable.zodiac_aries, 3, 21, 4, 19),
            new CalendarDay("taurus", R.string.zodiac_name_taurus, R.drawable.zodiac_taurus, 4, 20, 5, 20),
            new CalendarDay("gemini", R.string.zodiac_name_gemini, R.drawable.zodiac_gemini, 5, 21, 6, 21),
            new CalendarDay("cancer", R.string.zodiac_name_cancer, R.drawable.zodiac_cancer, 6, 22, 7, 22),
            new CalendarDay("leo", R.string.zodiac_name_leo, R.drawable.zodiac_leo, 7, 23, 8, 22),
            new CalendarDay("virgo", R.string.zodiac_name_virgo, R.drawable.zodiac_virgo, 8, 23, 9, 22),
            new CalendarDay("libra", R.string.zodiac_name_libra, R.drawable.zodiac_libra, 9, 23, 10, 23),
            new CalendarDay("scorpio", R.string.zodiac_name_scorpio, R.drawable.zodiac_scorpio, 10, 24, 11, 22),
            new CalendarDay("sagittarius", R.string.zodiac_name_sagittarius, R.drawable.zodiac_sagittarius, 11, 23, 12, 21),
            new CalendarDay("capricorn", R.string.zodiac_name_capricorn, R.drawable.zodiac_capricorn, 12, 22, 1, 19),
            new CalendarDay("aquarius", R.string.zodiac_name_aquarius, R.drawable.zodiac_aquarius, 1, 20, 2, 18),
            new CalendarDay("pisces", R.string.zodiac_name_pisces, R.drawable.zodiac_pisces, 2, 19, 3, 20)));

    public static List<CalendarDay> getCalendarDays() {
        return DAYS;
    }

    /** The sign with the given key (its English name), or null. */
    @Nullable
    public static CalendarDay findZodiac(@Nullable String key) {
        for (CalendarDay day : DAYS) {
            if (day.getKey().equalsIgnoreCase(String.valueOf(key))) {
                return day;
            }
        }
        return null;
    }

    @Nullable
    public static CalendarDay getZodiacByEnName(@Nullable String enName) {
        return findZodiac(enName);
    }

    /** Keeps the user's chosen sign. */
    public static void setSelectedZodiac(String key) {
        if (findZodiac(key) != null) {
            WeatherPrefs.put(KEY_SELECTED_ZODIAC, key);
        }
    }

    /** The popup's pick of a sign is kept the same way. */
    public static void setDate(String key) {
        setSelectedZodiac(key);
    }

    /** The sign the user chose last, or null when none was chosen. */
    @Nullable
    public static CalendarDay getClosestDay() {
        return findZodiac((String) WeatherPrefs.get(KEY_SELECTED_ZODIAC, ""));
    }

    /** The sign today's date falls in. */
    public static CalendarDay getDefaultDay() {
        Calendar today = Calendar.getInstance();
        for (CalendarDay day : DAYS) {
            if (day.contains(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))) {
                return day;
            }
        }
        return DAYS.get(0);
    }
}
