/*
 * Handles one CSJ reward video request for a given activity. When the ad arrives, it is stored,
 * its interaction events are forwarded to RewardVideoAdListener with this loader as the AdInfo,
 * and onAdLoaded fires. When CSJ then reports the video cached, the ad plays at once unless the
 * activity is finishing. The host never calls show itself; caching alone starts playback.
 */
package com.sdk.ad.csj.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

/**
 * Loads a CSJ reward video and shows it over the activity as soon as its video is cached.
 */
public class RewardVideoLoader implements TTAdNative.RewardVideoAdListener, AdInfo {
    private final Activity activity;
    private final CSJAdSourceConfig config;
    private final RewardVideoAdListener listener;
    /**
     * Set in onRewardVideoAdLoad and read in onRewardVideoCached; it stays null until the load
     * callback arrives.
     */
    private TTRewardVideoAd ad;

    public RewardVideoLoader(Activity activity, CSJAdSourceConfig config, RewardVideoAdListener listener) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onAdError(this, code, message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
        ad = rewardVideoAd;
        // Each CSJ interaction event maps to one listener call. For rewards, only the verify flag
        // is passed on; the amount and name are dropped.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow(RewardVideoLoader.this);
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdClick(RewardVideoLoader.this);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose(RewardVideoLoader.this);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete(RewardVideoLoader.this);
            }

            @Override
            public void onRewardVerify(boolean verify, int amount, String name) {
                listener.onRewardVerify(RewardVideoLoader.this, verify);
            }

            @Override
            public void onSkippedVideo() {
                listener.onVideoSkip(RewardVideoLoader.this);
            }
        });
        // Reported after the interaction listener is attached, so any event CSJ raises from then
        // on reaches the host.
        listener.onAdLoaded(this);
    }

    @Override
    public void onRewardVideoCached() {
        // Nothing plays, and nothing is reported, if the load callback has not stored the ad or
        // the activity is finishing.
        if (ad != null && !activity.isFinishing()) {
            ad.showRewardVideoAd(activity);
        }
    }

    @Override
    public String getCodeId() {
        return config.getCodeId();
    }

    @Override
    public String getSceneId() {
        return config.getSceneId();
    }

    @Override
    public String getAdProvider() {
        return "csj";
    }
}
