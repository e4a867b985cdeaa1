package com.belrinex.plugin.weather.event;

/**
 * EventBus event: asks the weather pages to locate the user again.
 */
public class LocationRequestEvent {
}
