package com.belrinex.plugin.weather.event;

/**
 * EventBus event: the located city changed, so the title should show it.
 */
public class LocationUpdateEvent {
}
