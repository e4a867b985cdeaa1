package com.belrinex.plugin.weather.event;

/**
 * EventBus event: the weather home went back from its footer to the weather page.
 */
public class BackToWeatherEvent {
}
