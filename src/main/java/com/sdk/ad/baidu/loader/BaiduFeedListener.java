/*
 * Receives the result of a Baidu feed request and forwards it to the AdLoadCallback. A non-empty
 * list becomes one FeedView renderer per ad, and an empty list or a failure becomes an error. Each
 * call builds a new BaiduRequest from the same config to identify the load.
 */
package com.sdk.ad.baidu.loader;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.sdk.ad.baidu.config.BaiduAdConfig;
import com.sdk.ad.baidu.view.BaiduBaseView;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Load result of Baidu feed ads: one renderer per ad, for the SDK's templates.
 */
public class BaiduFeedListener implements BaiduNative.BaiduNativeNetworkListener {
    private final AdLoadCallback callback;
    private final BaiduAdConfig config;

    public BaiduFeedListener(AdLoadCallback callback, BaiduAdConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> ads) {
        // Null and empty lists are both reported as error -2, so onAdLoaded never receives an
        // empty list.
        if (ads == null || ads.isEmpty()) {
            callback.onAdError(new BaiduRequest(config), -2, "no data");
            return;
        }
        List<AdRenderer> renderers = new ArrayList<>();
        for (NativeResponse ad : ads) {
            renderers.add(new FeedView(config, ad));
        }
        // The renderers keep the order in which Baidu returned the ads.
        callback.onAdLoaded(new BaiduRequest(config), renderers);
    }

    @Override
    public void onNativeFail(NativeErrorCode error) {
        // Error -1 marks a Baidu failure; the message is the error's string form, "null" when no
        // error object is given.
        callback.onAdError(new BaiduRequest(config), -1, String.valueOf(error));
    }

    /**
     * A feed ad drawn by the templates from its material.
     */
    private static class FeedView extends BaiduBaseView {
        /**
         * The material reads each field from the response when it is asked for one instead of
         * copying the values up front.
         */
        FeedView(BaiduAdConfig config, final NativeResponse ad) {
            super(config);
            setCallback(new AdDataHelper() {
                @Override
                public String getTitle() {
                    return ad.getTitle();
                }

                @Override
                public String getDescription() {
                    return ad.getDesc();
                }

                @Override
                public String getIconUrl() {
                    return ad.getIconUrl();
                }

                @Override
                public List<String> getImageList() {
                    // The list always holds exactly one entry, the response's image URL, even when
                    // that URL is null.
                    return Collections.singletonList(ad.getImageUrl());
                }

                @Override
                public String getButtonText() {
                    return null;
                }

                @Override
                public boolean isAppAd() {
                    return false;
                }

                @Override
                public String getAdStyle() {
                    return "1";
                }
            });
        }
    }
}
