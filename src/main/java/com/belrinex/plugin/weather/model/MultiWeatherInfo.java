/*
 * Gson maps the reply's data list onto SimpleWeatherInfo rows, one per requested city, which the
 * city manager lists as they arrive.
 */
package com.belrinex.plugin.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of WeatherForApps/weatherInfoMulti: a short weather line per requested city, in request
 * order.
 */
public class MultiWeatherInfo extends BaseNetData {
    @SerializedName("data")
    public List<SimpleWeatherInfo> infos;

    public static class SimpleWeatherInfo {
        @SerializedName("city_code")
        public String cityCode;
        @SerializedName("city_name")
        public String cityName;
        @SerializedName("weather_name")
        public String weatherName;
        @SerializedName("icon")
        public String icon;
        @SerializedName("temperature_range")
        public String temperatureRange;
        /**
         * Has no SerializedName, so Gson looks for a key named isLocation and leaves the field
         * false when the reply lacks it.
         */
        public boolean isLocation;
    }
}
