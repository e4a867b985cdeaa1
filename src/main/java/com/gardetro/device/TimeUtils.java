package com.gardetro.device;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers for the times the app keeps in preferences as text: a moment is
 * "yyyy-MM-dd HH:mm:ss" (now()), a day is "yyyy-MM-dd" (today()), a time of day is "HH:mm:ss".
 * A text that does not parse (e.g. the default "0") counts as long ago.
 */
public class TimeUtils {

    public static final String MOMENT = "yyyy-MM-dd HH:mm:ss";
    public static final String DAY = "yyyy-MM-dd";

    protected TimeUtils() {
    }

    /** The current moment as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return formatNow(MOMENT);
    }

    public static String currentTime() {
        return now();
    }

    public static String getCurrentTime() {
        return now();
    }

    public static String getNowTime() {
        return now();
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return formatNow(DAY);
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat(MOMENT, Locale.US).format(new Date(millis));
    }

    /** Milliseconds of a moment or day text, or 0 when it does not parse. */
    public static long parse(String time) {
        if (time == null) {
            return 0;
        }
        for (String pattern : new String[] {MOMENT, DAY}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return 0;
    }

    /** (later - earlier) in whole units of unitMillis, e.g. hours for 3600000. */
    public static long getTimeDiff(String later, String earlier, long unitMillis) {
        return (parse(later) - parse(earlier)) / unitMillis;
    }

    public static long hoursBetween(String later, String earlier, long unitMillis) {
        return getTimeDiff(later, earlier, unitMillis);
    }

    /**
     * Whole days from the day text earlier to the day text later as "N天", or "" when they are
     * fewer than minDays apart or do not parse.
     */
    public static String formatDiff(String later, String earlier, int minDays) {
        long a = parse(later);
        long b = parse(earlier);
        if (a == 0 || b == 0) {
            return "";
        }
        long days = (a - b) / (24L * 3600000L);
        return days >= minDays ? days + "天" : "";
    }

    public static boolean isSameDay(String a, String b) {
        long ta = parse(a);
        long tb = parse(b);
        return ta != 0 && tb != 0 && isSameDay(ta, tb);
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the time of day "HH:mm:ss" lies in [begin, end]; a range whose end is before its
     * begin runs over midnight. "24:00:00" is the end of the day.
     */
    public static boolean isWithinRange(String time, String begin, String end) {
        if (time == null || begin == null || end == null) {
            return false;
        }
        if (begin.compareTo(end) <= 0) {
            return time.compareTo(begin) >= 0 && time.compareTo(end) <= 0;
        }
        return time.compareTo(begin) >= 0 || time.compareTo(end) <= 0;
    }

    public static boolean isInTimeRange(String time, String begin, String end) {
        return isWithinRange(time, begin, end);
    }

    public static boolean isTimeBetween(String time, String begin, String end) {
        return isWithinRange(time, begin, end);
    }
}
