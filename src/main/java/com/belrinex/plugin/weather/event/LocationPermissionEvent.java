package com.belrinex.plugin.weather.event;

/**
 * EventBus event: the location permission was granted.
 */
public class LocationPermissionEvent {
}
