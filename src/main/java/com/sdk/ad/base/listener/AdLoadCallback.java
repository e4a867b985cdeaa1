package com.sdk.ad.base.listener;

import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;

import java.util.List;

/**
 * Load result of an ad the SDK renders itself: one renderer per loaded ad.
 */
public interface AdLoadCallback {

    void onAdLoaded(AdInfo adInfo, List<AdRenderer> renderers);

    void onAdError(AdInfo adInfo, int code, String msg);
}
