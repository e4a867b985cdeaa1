package com.belrinex.cleanmaster.plugin.clean.chargescreen.weather;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;

import java.util.ArrayList;

/**
 * Singleton holding a listener list; refreshWeather only starts a weather fetch through
 * RemoteConfigManager.
 */
public class WeatherListenerManager {
    public interface Listener {}

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile WeatherListenerManager instance;
    private final ArrayList<Listener> listeners = new ArrayList<>();

    public static WeatherListenerManager getInstance() {
        if (instance == null) {
            synchronized (WeatherListenerManager.class) {
                if (instance == null) {
                    instance = new WeatherListenerManager();
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // The list is its own lock; adding an already registered listener does nothing.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void refreshWeather() {
        RemoteConfigManager.fetchWeather(CleanApplication.getContext());
    }
}
