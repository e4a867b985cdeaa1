/*
 * Stand-in for the Baidu mobads SDK, which no registry serves: only the members the app calls.
 * A feed request gets one plain ad built from its placement (example.ads.PlainAd); a request
 * without placement id gets the failure callback.
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import example.ads.PlainAd;

public class BaiduNative {
    private final String placeId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        if (PlainAd.refuses(placeId)) {
            PlainAd.post(() -> listener.onNativeFail(NativeErrorCode.CONFIG_ERROR));
            return;
        }
        PlainAd.post(() -> listener.onNativeLoad(Collections.singletonList(new NativeResponse() {
            @Override
            public String getTitle() {
                return placeId;
            }

            @Override
            public String getDesc() {
                return "Plain ad of slot " + placeId;
            }

            @Override
            public String getIconUrl() {
                return PlainAd.IMAGE_URL;
            }

            @Override
            public String getImageUrl() {
                return PlainAd.IMAGE_URL;
            }
        })));
    }

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode error);
    }
}
