package com.belrinex.plugin.weather.event;

/**
 * EventBus event: turns scrolling of the weather pages on or off.
 */
public class ScrollEnableEvent {
    private final boolean scrollEnabled;

    public ScrollEnableEvent(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }
}
