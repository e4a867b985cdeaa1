/*
 * Forwards each SplashAdListener callback to the listener given at construction, and does nothing
 * for a null listener. SplashAdRequestWrapper passes it to its base class and sends every provider
 * event through it.
 */
package com.sdk.ad.request;

import android.view.View;

import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.render.AdInfo;

public class SplashAdStateListenerWrapper extends AdListenerBase
        implements SplashAdListener {
    /**
     * The explicit null start value is replaced by the constructor argument, which may itself be
     * null.
     */
    private SplashAdListener listener = null;

    public SplashAdStateListenerWrapper(SplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdError(AdInfo ad, int code, String msg) {
        if (listener != null) {
            listener.onAdError(ad, code, msg);
        }
    }

    @Override
    public void onAdLoaded(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdLoaded(ad, view);
        }
    }

    @Override
    public void onAdShow(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdShow(ad, view);
        }
    }

    /**
     * Click is the only callback that calls the inherited release(), and it does so before the
     * caller hears of the click.
     */
    @Override
    public void onAdClick(AdInfo ad) {
        release();
        if (listener != null) {
            listener.onAdClick(ad);
        }
    }

    @Override
    public void onAdSkip(AdInfo ad) {
        if (listener != null) {
            listener.onAdSkip(ad);
        }
    }

    @Override
    public void onAdTimeOver(AdInfo ad) {
        if (listener != null) {
            listener.onAdTimeOver(ad);
        }
    }

    @Override
    public void onAdDismiss(AdInfo ad) {
        if (listener != null) {
            listener.onAdDismiss(ad);
        }
    }

}
