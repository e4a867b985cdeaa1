/*
 * Relays the card's events to the request's listener, checking it for null each time. Close is the
 * one exception: the card first hides itself.
 */
package com.sdk.ad.util;

import android.view.View;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.view.template.base.BaseAppsRecTemplate;

/**
 * Presenter of an app-recommendation card: hands the events of its apps on to the request's
 * listener, and hides the card when it is closed.
 */
public class TelephonyUtils implements AdInteractionListener {
    private final AdInteractionListener listener;
    private final BaseAppsRecTemplate template;

    public TelephonyUtils(AdInteractionListener listener, BaseAppsRecTemplate template) {
        this.listener = listener;
        this.template = template;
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
    public void onAdIconClick(AdInfo ad, View view) {
        if (listener != null) {
            listener.onAdIconClick(ad, view);
        }
    }

    @Override
    public void onAdClose(AdInfo ad, View view) {
        // The card is hidden even when no listener is set, so the template must be non-null.
        template.setVisibility(View.GONE);
        if (listener != null) {
            // The card view, not the view that was tapped to close, is passed on, so the listener
            // sees the whole card as closed.
            listener.onAdClose(ad, template);
        }
    }

    @Override
    public void onAdError(AdInfo ad, int code, String msg) {
        if (listener != null) {
            listener.onAdError(ad, code, msg);
        }
    }
}
