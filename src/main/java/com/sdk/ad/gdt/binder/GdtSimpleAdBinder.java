package com.sdk.ad.gdt.binder;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sdk.ad.gdt.config.GdtAdParams;

/**
 * A GDT ad bound once more, on its detail page: the same ad without a further detail page.
 */
class GdtSimpleAdBinder extends GdtAdDataBinder {

    GdtSimpleAdBinder(NativeUnifiedADData nativeAdData, GdtAdParams adParams) {
        super(nativeAdData, adParams, true);
    }
}
