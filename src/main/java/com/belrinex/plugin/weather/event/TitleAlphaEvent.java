package com.belrinex.plugin.weather.event;

/**
 * EventBus event: the title bar's opacity (0 to 1) for the page with the given title.
 */
public class TitleAlphaEvent {
    private final float alpha;
    private final String title;

    public TitleAlphaEvent(float alpha, String title) {
        this.alpha = alpha;
        this.title = title;
    }

    public float getAlpha() {
        return alpha;
    }

    public String getTitle() {
        return title;
    }
}
