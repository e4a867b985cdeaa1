package com.belrinex.plugin.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * One hot city: its name and city code.
 */
public class CityItem {
    @SerializedName("name")
    private String name;
    @SerializedName("city_code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
