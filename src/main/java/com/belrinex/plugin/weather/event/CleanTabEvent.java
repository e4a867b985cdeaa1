package com.belrinex.plugin.weather.event;

/**
 * EventBus event: asks the main screen to show the tab at the given index.
 */
public class CleanTabEvent {
    public final int tab;

    public CleanTabEvent(int tab) {
        this.tab = tab;
    }
}
