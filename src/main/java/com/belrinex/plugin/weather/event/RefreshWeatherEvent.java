package com.belrinex.plugin.weather.event;

/**
 * EventBus event: a weather page started refreshing.
 */
public class RefreshWeatherEvent {
}
