package com.sdk.ad.base.listener;

import android.view.View;

import com.sdk.ad.base.render.AdInfo;

/**
 * Events of an interstitial ad, which the provider shows over the caller's activity once it has
 * rendered.
 */
public interface InterstitialAdListener {

    void onError(AdInfo adInfo, int code, String msg);

    void onAdLoaded(AdInfo adInfo, View view);

    void onAdShow(AdInfo adInfo, View view);

    /**
     * Rendering succeeded, with the rendered size.
     */
    void onAdTouch(AdInfo adInfo, View view, float width, float height);

    /**
     * Rendering failed.
     */
    void onAdEvent(AdInfo adInfo, View view, String msg, int code);

    void onAdDismiss(AdInfo adInfo);

    void onAdClose(AdInfo adInfo);

    default void onAdClick(AdInfo adInfo) {
    }
}
