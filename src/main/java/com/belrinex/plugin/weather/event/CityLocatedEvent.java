package com.belrinex.plugin.weather.event;

/**
 * EventBus event: a location lookup found the user's city and saved it.
 */
public class CityLocatedEvent {
}
