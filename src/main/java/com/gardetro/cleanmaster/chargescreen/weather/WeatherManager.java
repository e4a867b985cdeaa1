/*
 * Keeps the latest weather data in one lazily created shared instance. setWeatherInfo stores a
 * value and forwards it to WeatherListenerManager, refresh asks RemoteConfigManager to fetch new
 * weather, and a separate lock guards the listener list.
 */
package com.gardetro.cleanmaster.chargescreen.weather;

import com.belrinex.cleanmaster.plugin.clean.chargescreen.weather.WeatherListenerManager;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;

import java.util.ArrayList;

public class WeatherManager {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile WeatherManager instance;

    private final ArrayList<WeatherListener> listeners = new ArrayList<>();

    private WeatherInfo weatherInfo;

    public static WeatherManager getInstance() {
        if (instance == null) {
            synchronized (WeatherManager.class) {
                // Rechecked under the lock so that two threads which both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new WeatherManager();
                }
            }
        }

        return instance;
    }

    public void addListener(WeatherListener listener) {
        synchronized (listeners) {

            // Duplicates are skipped, so one removeListener call always undoes any number of adds
            // of the same listener.
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public synchronized void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
        WeatherListenerManager.getInstance().notifyWeatherChanged(weatherInfo);
    }

    public synchronized WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void removeListener(WeatherListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void refresh() {
        RemoteConfigManager.fetchWeather(CleanApplication.getContext());
    }

    /**
     * 查询天气的监听
     */
    public interface WeatherListener {
    }
}
