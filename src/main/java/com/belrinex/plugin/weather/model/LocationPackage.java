package com.belrinex.plugin.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of WeatherForApps/getLocation (or a resolved device location): the place the user is in.
 */
public class LocationPackage extends BaseCachePackage {
    @SerializedName("data")
    public LocationInfo locationInfo;

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }
}
