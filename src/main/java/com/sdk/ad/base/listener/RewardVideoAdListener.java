package com.sdk.ad.base.listener;

import com.sdk.ad.base.render.AdInfo;

/**
 * Events of a reward video ad that the provider shows as soon as it is cached.
 */
public interface RewardVideoAdListener {

    default void onAdError(AdInfo adInfo, int code, String msg) {
        onError(adInfo, code, msg);
    }

    default void onAdLoaded(AdInfo adInfo) {
    }

    default void onAdShow(AdInfo adInfo) {
    }

    default void onAdClick(AdInfo adInfo) {
    }

    default void onAdClose(AdInfo adInfo) {
    }

    default void onVideoComplete(AdInfo adInfo) {
    }

    default void onVideoSkip(AdInfo adInfo) {
        onSkippedVideo(adInfo);
    }

    /**
     * @param complete whether the reward condition was met
     */
    default void onRewardVerify(AdInfo adInfo, boolean complete) {
    }

    default void onError(AdInfo adInfo, int code, String msg) {
    }

    default void onSkippedVideo(AdInfo adInfo) {
    }
}
