/*
 * Null-safe relay: each AdInteractionListener event is passed unchanged to the wrapped listener,
 * and with a null listener every event is dropped. As an AdListenerBase it can also serve as a
 * request's listener base, whose released flag decides whether a failed attempt is retried.
 */
package com.sdk.ad.request;

import android.view.View;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdInfo;

/**
 * Hands the interaction events of a feed ad on to the caller's listener, which may be null.
 */
public class AdStateWrapper extends AdListenerBase implements AdInteractionListener {
    /**
     * Set once and may be null, which each method checks before forwarding.
     */
    private final AdInteractionListener listener;

    public AdStateWrapper(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShow(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdShow(ad, view);
        }
    }

    @Override
    public void onAdClick(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdClick(ad, view);
        }
    }

    @Override
    public void onAdCreativeClick(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdCreativeClick(ad, view);
        }
    }

    @Override
    public void onAdButtonClick(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdButtonClick(ad, view);
        }
    }

    @Override
    public void onAdIconClick(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdIconClick(ad, view);
        }
    }

    @Override
    public void onAdClose(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdClose(ad, view);
        }
    }

    @Override
    public void onAdDismiss(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdDismiss(ad, view);
        }
    }

    @Override
    public void onAdError(AdInfo ad, int code, String msg) {
        // Errors are forwarded like any other event; no retry or reporting happens here.
        if (listener != null) {
            listener.onAdError(ad, code, msg);
        }
    }

    @Override
    public void onAdRenderFail(AdInfo ad, int code, String msg) {
        // Render failures keep their own callback instead of being folded into onAdError, so the
        // caller can tell them from load errors.
        if (listener != null) {
            listener.onAdRenderFail(ad, code, msg);
        }
    }

    @Override
    public void onDislikeSelected(AdInfo ad, int position, String reason) {
        if (listener != null) {
            listener.onDislikeSelected(ad, position, reason);
        }
    }
}
