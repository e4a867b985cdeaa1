package com.sdk.ad.base.listener;

import android.view.View;

import com.sdk.ad.base.render.AdInfo;

/**
 * Events of a splash ad shown in the caller's container.
 * <p>
 * The SDK reports onAdError, onAdLoaded, onAdShow, onAdClick, onAdSkip, onAdTimeOver and
 * onAdDismiss; the names the splash screen implements are reached from them.
 */
public interface SplashAdListener {

    default void onAdError(AdInfo adInfo, int code, String msg) {
        onError(adInfo, code, msg);
    }

    default void onAdLoaded(AdInfo adInfo, View view) {
    }

    default void onAdShow(AdInfo adInfo, View view) {
    }

    default void onAdClick(AdInfo adInfo) {
        onAdClicked(adInfo);
    }

    /**
     * The user skipped the splash: reported as closed.
     */
    default void onAdSkip(AdInfo adInfo) {
        onAdClosed(adInfo);
    }

    /**
     * The splash countdown ran out; onAdDismiss follows.
     */
    default void onAdTimeOver(AdInfo adInfo) {
    }

    default void onAdDismiss(AdInfo adInfo) {
        onAdDismissed(adInfo);
    }

    /**
     * The ad network counted an exposure of the splash.
     */
    default void onAdExposure(AdInfo adInfo) {
    }

    default void onError(AdInfo adInfo, int code, String msg) {
    }

    default void onAdClicked(AdInfo adInfo) {
    }

    default void onAdClosed(AdInfo adInfo) {
    }

    default void onAdDismissed(AdInfo adInfo) {
    }

    default void onTimeout(AdInfo adInfo) {
    }
}
