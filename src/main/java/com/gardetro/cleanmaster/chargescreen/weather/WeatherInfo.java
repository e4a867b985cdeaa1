package com.gardetro.cleanmaster.chargescreen.weather;

import org.json.JSONObject;

/**
 * The charge screen's weather as the weather service answers it:
 * {"city": ..., "weather": condition, "temperature": current degrees C}.
 */
public class WeatherInfo {
    public String city;
    public String weather;
    public int temperature;

    public void parse(JSONObject json) {
        city = json.optString("city");
        weather = json.optString("weather");
        temperature = json.optInt("temperature");
    }
}
