package com.belrinex.plugin.weather.model.calendar;

/**
 * Extra data a month-view scheme carries: the text to show under the day number.
 */
public class CalendarSchemeExtra {
    private String lunar;

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }
}
