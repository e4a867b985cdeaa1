package com.sdk.ad.base.listener;

import com.sdk.ad.base.render.AdInfo;

/**
 * Events of a full-screen video ad.
 * <p>
 * The providers report onError, onSuccess, onReady, onShow, onClick, onClose, onComplete and
 * onReward; the request layer hands them on as onAdError, onAdLoaded, onAdShow, onAdClick,
 * onAdClose and onVideoComplete, which reach the names the screens implement.
 */
public interface VideoAdListener {

    default void onError(AdInfo adInfo, int code, String msg) {
    }

    default void onSuccess(AdInfo adInfo) {
        onAdLoaded(adInfo);
    }

    /**
     * The video is cached and can play.
     */
    default void onReady(AdInfo adInfo) {
    }

    default void onShow(AdInfo adInfo) {
        onAdShow(adInfo);
    }

    default void onClick(AdInfo adInfo) {
        onAdClick(adInfo);
    }

    default void onClose(AdInfo adInfo) {
        onAdClose(adInfo);
    }

    default void onComplete(AdInfo adInfo) {
        onVideoComplete(adInfo);
    }

    default void onReward(AdInfo adInfo) {
    }

    default void onAdError(AdInfo adInfo, int code, String msg) {
        onError(adInfo, code, msg);
    }

    default void onAdLoaded(AdInfo adInfo) {
    }

    default void onAdShow(AdInfo adInfo) {
    }

    default void onAdClick(AdInfo adInfo) {
        onAdClicked(adInfo);
    }

    default void onAdClose(AdInfo adInfo) {
    }

    default void onVideoStart(AdInfo adInfo) {
    }

    default void onVideoPause(AdInfo adInfo) {
    }

    default void onVideoComplete(AdInfo adInfo) {
    }

    default void onAdClicked(AdInfo adInfo) {
    }

    default void onCached(AdInfo adInfo) {
    }

    default void onSkippedVideo(AdInfo adInfo) {
    }
}
