/*
 * Gson places the reply's data object in calendarInfo, and getCalendarInfo returns it, or null if
 * the key is missing.
 */
package com.belrinex.plugin.weather.model.calendar;

import com.belrinex.plugin.weather.model.BaseNetData;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Calendar/info.
 */
public class CalendarInfoPackage extends BaseNetData {
    @SerializedName("data")
    private CalendarInfo calendarInfo;

    public CalendarInfo getCalendarInfo() {
        return calendarInfo;
    }
}
