package com.belrinex.plugin.weather.event;

/**
 * EventBus event: how far (0 to 1) a city page has scrolled, for the shared background.
 */
public class WeatherBgEvent {
    private float progress;
    private String cityName;

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
