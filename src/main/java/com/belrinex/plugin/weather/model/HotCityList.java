package com.belrinex.plugin.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of WeatherForApps/getHotCity, also kept as a cache file.
 */
public class HotCityList extends BaseCachePackage {
    @SerializedName("data")
    private List<CityItem> cities;

    public List<CityItem> getCities() {
        return cities;
    }
}
