package com.belrinex.plugin.weather.event;

import com.belrinex.plugin.weather.model.WeatherInfo;

/**
 * EventBus event: fresh weather arrived for a city. sourceClass names the class that posted it, so the poster can skip its own event.
 */
public class CityChangeEvent {
    public final Class<?> sourceClass;
    public final String cityCode;
    public final WeatherInfo weatherInfo;

    public CityChangeEvent(Class<?> source, String cityCode, WeatherInfo weatherInfo) {
        this.sourceClass = source;
        this.cityCode = cityCode;
        this.weatherInfo = weatherInfo;
    }
}
