package com.sdk.ad.baidu.loader;

import com.sdk.ad.baidu.config.BaiduAdConfig;
import com.sdk.ad.baidu.view.BaiduUrlView;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.render.AdRenderer;

import java.util.Collections;

/**
 * Loads a Baidu content page ad: the page of the placement's source address, shown in a web
 * view.
 */
public class BaiduAdLoader {
    private final AdLoadCallback callback;
    private final BaiduAdConfig config;

    public BaiduAdLoader(AdLoadCallback callback, BaiduAdConfig config) {
        this.callback = callback;
        this.config = config;
    }

    public void load(String url) {
        BaiduRequest request = new BaiduRequest(config);
        if (url == null) {
            callback.onAdError(request, -1, "no source address");
            return;
        }
        callback.onAdLoaded(request, Collections.<AdRenderer>singletonList(new BaiduUrlView(url, config)));
    }
}
