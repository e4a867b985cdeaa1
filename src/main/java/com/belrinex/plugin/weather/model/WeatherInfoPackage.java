package com.belrinex.plugin.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of WeatherForApps/weatherInfo: the weather of one city.
 */
public class WeatherInfoPackage extends BaseCachePackage {
    @SerializedName("data")
    private WeatherInfo weatherInfo;

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }
}
