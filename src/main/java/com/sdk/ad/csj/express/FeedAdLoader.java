/*
 * Receives CSJ's feed ad load result for one slot and reports it to AdLoadCallback, with this
 * loader as the ad's AdInfo. Loaded ads go through NativeAdLoader.deliver, which wraps each ad in
 * a renderer. Errors pass CSJ's code and message through unchanged.
 */
package com.sdk.ad.csj.express;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import java.util.List;

/**
 * Load result of CSJ feed ads: one renderer per ad, for the SDK's templates.
 */
public class FeedAdLoader implements TTAdNative.FeedAdListener, AdInfo {
    private final AdLoadCallback callback;
    private final CSJAdSourceConfig config;

    public FeedAdLoader(AdLoadCallback callback, CSJAdSourceConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onError(int code, String message) {
        callback.onAdError(this, code, message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A TTFeedAd list fits deliver's List<? extends TTNativeAd>, so feed and native loads
        // share the empty check and the wrapping.
        NativeAdLoader.deliver(callback, this, ads, config);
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
