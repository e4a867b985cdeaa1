package com.sdk.ad.base.listener;

import android.view.View;

import com.sdk.ad.base.render.AdInfo;

import java.util.List;

/**
 * Load result of a feed/banner ad request: the views ready to be added, or the failure.
 * <p>
 * The SDK reports through {@link #onAdLoaded} and {@link #onAdError}. Callers implement the
 * failure under one of its names; each name hands on to the next one, ending in
 * {@link #onRequestError}, so whichever one a caller overrides receives the failure.
 */
public interface AdLoadListener {

    default void onAdLoaded(AdInfo adInfo, List<View> views) {
        onRequestSuccess(adInfo, views);
    }

    default void onAdError(AdInfo adInfo, int code, String msg) {
        onAdFailed(adInfo, code, msg);
    }

    default void onAdFailed(AdInfo adInfo, int code, String msg) {
        onAdLoadFailed(adInfo, code, msg);
    }

    default void onAdLoadFailed(AdInfo adInfo, int code, String msg) {
        onError(adInfo, code, msg);
    }

    default void onError(AdInfo adInfo, int code, String msg) {
        onRequestError(adInfo, code, msg);
    }

    default void onRequestSuccess(AdInfo adInfo, List<View> views) {
    }

    default void onRequestError(AdInfo adInfo, int code, String msg) {
    }
}
