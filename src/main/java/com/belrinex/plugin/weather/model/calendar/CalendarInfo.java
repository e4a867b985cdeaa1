package com.belrinex.plugin.weather.model.calendar;

import com.belrinex.plugin.weather.model.BaseCachePackage;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The almanac of one month: the requested day ("current") and every day of the month keyed by
 * day of month. Kept per month in the calendar's file cache.
 */
public class CalendarInfo extends BaseCachePackage {
    @SerializedName("current")
    private CurrentBean current;
    @SerializedName("days")
    private Map<Integer, DayInfo> dayMap;

    public CurrentBean getCurrent() {
        return current;
    }

    public Map<Integer, DayInfo> getDayMap() {
        return dayMap;
    }

    public static class CurrentBean {
        @SerializedName("lunar_date")
        private String lunarDate;

        public String getLunarDate() {
            return lunarDate;
        }
    }

    /**
     * One day: type 1 is a public holiday, 2 a make-up work day, 0 an ordinary day. lunar is the
     * short text under the day number; the other fields are the day's almanac.
     */
    public static class DayInfo {
        @SerializedName("year")
        private int year;
        @SerializedName("month")
        private int month;
        @SerializedName("day")
        private int day;
        @SerializedName("type")
        private int type;
        @SerializedName("lunar")
        private String lunar;
        @SerializedName("lunar_date")
        private String lunarDate;
        @SerializedName("gan_zhi")
        private String ganZhi;
        @SerializedName("yi")
        private String yi;
        @SerializedName("ji")
        private String ji;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getType() {
            return type;
        }

        public String getLunar() {
            return lunar;
        }

        public String getLunarDate() {
            return lunarDate;
        }

        public String getGanZhi() {
            return ganZhi;
        }

        public String getYi() {
            return yi;
        }

        public String getJi() {
            return ji;
        }
    }
}
