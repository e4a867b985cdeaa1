package com.sdk.ad.base.listener;

import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;

/**
 * Events of a reward video requested by the caller, who shows it itself through the renderer
 * handed to {@link #onAdReady}.
 */
public interface RewardVideoRequestListener {

    void onAdLoaded(AdInfo adInfo);

    /**
     * The ad is loaded; its video is still being fetched.
     */
    void onAdCached(AdInfo adInfo, AdRenderer renderer);

    /**
     * The video is ready: {@code renderer.show(activity, null)} plays it.
     */
    void onAdReady(AdInfo adInfo, AdRenderer renderer);

    void onAdShown(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdSkipped(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);

    void onAdFailed(AdInfo adInfo, int code, String msg);

    void onRewardVerify(AdInfo adInfo, boolean rewardVerify);

    default void onVideoComplete(AdInfo adInfo) {
    }
}
