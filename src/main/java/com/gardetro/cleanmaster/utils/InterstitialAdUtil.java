/*
 * Asks AdSdk to load an interstitial ad for the "main_interstitial" placement and only logs the
 * load, show and error callbacks. The dismiss, touch, close and event callbacks are empty. The
 * listener keeps no reference to the ad or the activity's state, so whatever happens after loading
 * is up to AdSdk.
 */
package com.gardetro.cleanmaster.utils;

import android.app.Activity;
import android.view.View;

import com.qihoo.common.log.Logger2;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.InterstitialAdListener;
import com.sdk.ad.base.render.AdInfo;

public class InterstitialAdUtil
{
    public static void loadInterstitial(final Activity activity) {
        AdSdk.loadInterstitialAd(activity, "main_interstitial", new InterstitialAdListener() {
            @Override
            public void onAdDismiss(AdInfo adInfo) {

            }

            @Override
            public void onAdTouch(AdInfo adInfo, View view, float x, float y) {

            }

            @Override
            public void onAdClose(AdInfo adInfo) {

            }

            @Override
            public void onAdEvent(AdInfo adInfo, View view, String message, int errorCode) {

            }

            @Override
            public void onError(AdInfo adInfo, int code, String message) {
                // Only the tag and a fixed word are logged; the error code and message are
                // dropped.
                Logger2.log("loadInterstitialAd", "onError");
            }

            @Override
            public void onAdLoaded(AdInfo adInfo, View view) {
                Logger2.log("loadInterstitialAd", "onAdLoad");
            }

            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                Logger2.log("loadInterstitialAd", "onAdShow");
            }
        });
    }
}
