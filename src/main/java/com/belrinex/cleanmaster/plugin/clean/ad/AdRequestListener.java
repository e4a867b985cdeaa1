/*
 * Abstract ad-load listener that turns request outcomes into stats events carrying the ad's code
 * id, scene id and provider; subclasses supply the remaining AdLoadListener callbacks.
 */
package com.belrinex.cleanmaster.plugin.clean.ad;

import android.view.View;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;

public abstract class AdRequestListener implements AdLoadListener {

    @Override
    public void onRequestError(AdInfo adInfo, int errCode, String errMsg) {
        // An error that arrives without an AdInfo is not reported, since every event field is read
        // from it.
        if (adInfo != null) {
            StatsReporter.reportEvent( "ad_request_err", adInfo.getCodeId(),
                    adInfo.getSceneId(), adInfo.getAdProvider());
        }
    }

    @Override
    public void onRequestSuccess(AdInfo adInfo, List<View> views) {
        // A success that returns zero views is reported as ad_request_err rather than
        // ad_request_suc.
        if (views.size() > 0) {
            StatsReporter.reportEvent( "ad_request_suc", adInfo.getCodeId(),
                    adInfo.getSceneId(), adInfo.getAdProvider());
        } else {
            StatsReporter.reportEvent( "ad_request_err", adInfo.getCodeId(),
                    adInfo.getSceneId(), adInfo.getAdProvider());
        }
    }

}
