/*
 * A Baidu ad slot: it passes its code, scene and parameters to AdRequest with the provider
 * "baidu".
 */
package com.sdk.ad.baidu.config;

import android.os.Bundle;

import com.sdk.ad.base.config.AdRequest;

/**
 * A Baidu ad slot.
 */
public class BaiduAdConfig extends AdRequest {

    public BaiduAdConfig(String codeId, String sceneId, Bundle params) {
        super("baidu", codeId, sceneId, params);
    }
}
