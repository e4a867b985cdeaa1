/*
 * Turns GDT's native load callback into the SDK's load callback. Each loaded ad is wrapped in a
 * GdtAdDataBinder built with the same slot parameters, and the whole list goes to onAdLoaded in
 * one call. The listener also acts as the AdInfo of the request, so results and errors carry the
 * slot's code id, scene id and provider.
 */
package com.sdk.ad.gdt.listener;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.gdt.binder.GdtAdDataBinder;
import com.sdk.ad.gdt.config.GdtAdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Load result of GDT native ads: one renderer per ad, for the SDK's templates.
 */
public class NativeUnifiedListener implements NativeADUnifiedListener, AdInfo {
    private final AdLoadCallback callback;
    private final GdtAdParams params;

    public NativeUnifiedListener(AdLoadCallback callback, GdtAdParams params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // A null or empty list counts as a failure with code -2, not as a load with no renderers.
        if (ads == null || ads.isEmpty()) {
            callback.onAdError(this, -2, "no data");
            return;
        }
        List<AdRenderer> renderers = new ArrayList<>();
        for (NativeUnifiedADData ad : ads) {
            renderers.add(new GdtAdDataBinder(ad, params));
        }
        callback.onAdLoaded(this, renderers);
    }

    @Override
    public void onNoAD(AdError error) {
        // GDT's own error code and message are passed on unchanged.
        callback.onAdError(this, error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public String getCodeId() {
        return params.getCodeId();
    }

    @Override
    public String getSceneId() {
        return params.getSceneId();
    }

    @Override
    public String getAdProvider() {
        return "gdt";
    }
}
