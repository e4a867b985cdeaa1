/*
 * Passes each RewardVideoAdListener callback on to the listener given at construction, skipping it
 * when that listener is null. RewardVideoAdRequestWrapper hands this object to its base class and
 * calls it for every event, so its click handling runs for each reported click.
 */
package com.sdk.ad.request;

import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.render.AdInfo;

public class RewardVideoAdStateListenerWrapper extends AdListenerBase
        implements RewardVideoAdListener {
    /**
     * Null is allowed; every method checks it before forwarding.
     */
    private RewardVideoAdListener listener;

    public RewardVideoAdStateListenerWrapper(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdError(AdInfo ad, int code, String msg) {
        if (listener != null) {
            listener.onAdError(ad, code, msg);
        }
    }

    @Override
    public void onAdLoaded(AdInfo ad) {
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdShow(AdInfo ad) {
        if (listener != null) {
            listener.onAdShow(ad);
        }
    }

    @Override
    public void onAdClose(AdInfo ad) {
        if (listener != null) {
            listener.onAdClose(ad);
        }
    }

    @Override
    public void onVideoComplete(AdInfo ad) {
        if (listener != null) {
            listener.onVideoComplete(ad);
        }
    }

    @Override
    public void onVideoSkip(AdInfo ad) {
        if (listener != null) {
            listener.onVideoSkip(ad);
        }
    }

    /**
     * Only this callback calls the inherited release(), and it does so before the caller's
     * onAdClick runs.
     */
    @Override
    public void onAdClick(AdInfo ad) {
        release();
        if (listener != null) {
            listener.onAdClick(ad);
        }
    }

    @Override
    public void onRewardVerify(AdInfo ad, boolean complete) {
        if (listener != null) {
            listener.onRewardVerify(ad, complete);
        }
    }

}
