package com.belrinex.plugin.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of WeatherForApps/searchCity: the places whose names match the search.
 */
public class CityDetail extends BaseNetData {
    @SerializedName("data")
    private List<LocationInfo> locations;

    public List<LocationInfo> getLocations() {
        return locations;
    }
}
