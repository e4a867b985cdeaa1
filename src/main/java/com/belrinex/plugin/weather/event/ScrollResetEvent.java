package com.belrinex.plugin.weather.event;

/**
 * EventBus event: the weather pages should scroll back to the top.
 */
public class ScrollResetEvent {
}
