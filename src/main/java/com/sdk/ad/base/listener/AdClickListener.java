package com.sdk.ad.base.listener;

/**
 * Playback state of a video ad, for the template that shows its poster while nothing plays.
 */
public interface AdClickListener {

    void onVideoStart();

    void onVideoStop();

    /**
     * The video is cached and can start.
     */
    default void onVideoReady() {
    }

    /**
     * The video could not play: the template goes back to its poster.
     */
    default void onVideoFailed() {
        onVideoStop();
    }
}
