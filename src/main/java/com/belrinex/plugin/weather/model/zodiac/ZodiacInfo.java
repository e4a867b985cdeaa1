package com.belrinex.plugin.weather.model.zodiac;

import com.belrinex.plugin.weather.model.calendar.CalendarDay;

/**
 * A zodiac sign's fortune as the popup shows it: the sign, three cards and the fortune text.
 */
public class ZodiacInfo {
    public CalendarDay day;
    /** The best of love, career and wealth, as a star rating. */
    public ZodiacProperty<Integer> fortune;
    /** The sign's element. */
    public ZodiacProperty<String> property;
    /** Best couple or lucky colour. */
    public ZodiacProperty<String> extra;
    public String content;

    /**
     * One card: nameRes is the string naming it (and choosing its style), text its value, level
     * the title colour, rating the picture behind it and colors its background gradient.
     */
    public static class ZodiacProperty<T> {
        public int nameRes;
        public T text;
        public int level;
        public int rating;
        public int[] colors;
    }
}
