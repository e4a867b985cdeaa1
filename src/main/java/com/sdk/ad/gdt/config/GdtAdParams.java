/*
 * Builds GDT request parameters from an optional Bundle on top of the shared AdRequest fields.
 * With a null Bundle, the inherited defaults and a splash timeout of 5000 stay in place.
 */
package com.sdk.ad.gdt.config;

import android.os.Bundle;

import com.qihoo.ads.res.AdRes;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.util.DisplayUtils;

public class GdtAdParams extends AdRequest {

    private int splashTimeout = 5000;

    public GdtAdParams(String codeId, String sceneId, Bundle params) {
        super("gdt", codeId, sceneId);
        if (params != null) {
            mAdPosType = params.getInt("ad_pos_type", 1);

            mAdWidth = params.getInt("ad_width", 0);
            // Missing or non-positive sizes become sentinels: ad_width 0 gives -1, and ad_height
            // -5 gives -2.
            if (mAdWidth <= 0) {
                mAdWidth = -1;
            }
            mAdHeight = params.getInt("ad_height", 0);
            if (mAdHeight <= 0) {
                mAdHeight = -2;
            }
            splashTimeout = params.getInt("splash_timeout", 5000);
            mCardType = params.getInt("card_type", 1);
            mAdCount = params.getInt("ad_count", 1);
            mFilterDuplication = params.getInt("filterDuplication", 0);
            mCardTitle = params.getString("card_title");
            // Missing keys read as false and 0 here, because these Bundle getters have no explicit
            // default.
            isOnlyApp = params.getBoolean("only_app");
            mMinAdShowCount = params.getInt("min_show_ad_count");
        }
    }

    @Override
    public int getAdLogoResId() {
        return AdRes.DrawableIds.gdt_ad_logo;
    }

    @Override
    public int[] getAdLogoSize() {
        // The logo is 35 by 11 dp, converted to pixels on each call.
        return new int[] { DisplayUtils.dpToPx(35.0F), DisplayUtils.dpToPx(11.0F)};
    }
}
