/*
 * Keeps a process-wide list of weather listeners and hands weather updates to them on the main
 * thread. The list is guarded by its own lock, so adds, removes and snapshots cannot interleave.
 * notifyWeatherChanged copies the list under that lock, then posts one runnable to the main looper
 * that calls every listener in the copy. refreshWeather only starts a remote fetch and never
 * notifies anyone itself.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.weather;

import android.os.Handler;
import android.os.Looper;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherInfo;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;

import java.util.ArrayList;

public class WeatherListenerManager {
    public interface Listener {
        void onWeatherChanged(WeatherInfo info);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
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
        synchronized (listeners) {
            // A listener that is already registered is not added again, so it is called at most
            // once per notification.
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

    /**
     * Hands a new weather (set on WeatherManager) to every listener on the main thread.
     */
    public void notifyWeatherChanged(final WeatherInfo info) {
        final ArrayList<Listener> copy;
        synchronized (listeners) {
            // The copy lets listeners add or remove themselves during delivery without breaking
            // the loop, and keeps callbacks from running while the lock is held.
            copy = new ArrayList<>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : copy) {
                    listener.onWeatherChanged(info);
                }
            }
        });
    }
}
