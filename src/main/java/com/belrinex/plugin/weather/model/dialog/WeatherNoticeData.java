/*
 * Gson model for a notice response that extends BaseNetData. Its "data" object maps to NoticeData,
 * which carries a title, tip, message, link, icon, button text, a timeGap number and a TimeRange
 * of start and end integers. This class does not set the units of those numbers.
 */
package com.belrinex.plugin.weather.model.dialog;

import com.google.gson.annotations.SerializedName;
import com.belrinex.plugin.weather.model.BaseNetData;

public class WeatherNoticeData extends BaseNetData {
    @SerializedName("data")
    public NoticeData notice;

    public class NoticeData {
        @SerializedName("title")
        public String title;
        @SerializedName("tip")
        public String tip;
        @SerializedName("message")
        public String message;
        @SerializedName("url")
        public String url;
        @SerializedName("icon")
        public String icon;
        @SerializedName("btn_text")
        public String btnText;
        @SerializedName("timeGap")
        public int timeGap;
        @SerializedName("timeRange")
        public TimeRange timeRange;
    }

    public class TimeRange {
        @SerializedName("start")
        public int start;
        @SerializedName("end")
        public int end;
    }
}
