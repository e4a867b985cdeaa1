/*
 * Receives CSJ's native ad load result for one slot and reports it to AdLoadCallback, with this
 * loader as the AdInfo. deliver, which FeedAdLoader also uses, turns a non-empty ad list into one
 * CsjAdDataBinder renderer per ad, each holding the slot config. CSJ errors pass through with
 * their code and message.
 */
package com.sdk.ad.csj.express;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.csj.binder.CsjAdDataBinder;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Load result of CSJ native ads: one renderer per ad, for the SDK's templates.
 */
public class NativeAdLoader implements TTAdNative.NativeAdListener, AdInfo {
    private final AdLoadCallback callback;
    private final CSJAdSourceConfig config;

    public NativeAdLoader(AdLoadCallback callback, CSJAdSourceConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onError(int code, String message) {
        callback.onAdError(this, code, message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        deliver(callback, this, ads, config);
    }

    static void deliver(AdLoadCallback callback, AdInfo info, List<? extends TTNativeAd> ads, CSJAdSourceConfig config) {
        // A null or empty list is reported as error -2 "no data" instead of a success with no
        // renderers, so onAdLoaded only ever gets at least one renderer.
        if (ads == null || ads.isEmpty()) {
            callback.onAdError(info, -2, "no data");
            return;
        }
        List<AdRenderer> renderers = new ArrayList<>();
        // Renderers keep the order in which CSJ returned the ads.
        for (TTNativeAd ad : ads) {
            renderers.add(new CsjAdDataBinder(ad, config));
        }
        callback.onAdLoaded(info, renderers);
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
        // The provider is fixed to "csj", the same name CSJAdSourceConfig passes to AdRequest.
        return "csj";
    }
}
