/*
 * Receives the CSJ SDK's express-ad load result and turns it into the app's load and interaction
 * callbacks. On load, each ad gets interaction and dislike callbacks, then is rendered, and its
 * express view is collected. The collected views go to onAdLoaded in one list, while a null or
 * empty result is reported as error -2. One instance serves every ad in the batch, and expressView
 * is the state its callbacks share: onAdShow records the shown view, and the dislike callback
 * hides and closes that view. Load errors go to the load listener, but render failures go to the
 * interaction listener.
 */
package com.sdk.ad.csj.express;

import android.view.View;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.util.AppContext;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.render.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeExpressAd implements TTAdNative.NativeExpressAdListener, AdInfo {

    private AdLoadListener adListener;
    private AdInteractionListener eventListener;
    private AdRequest adConfig;

    /**
     * Written only in onAdShow and only when an interaction listener exists. Since all ads in a
     * batch share this instance, it holds the most recently shown view, which is the one a dislike
     * hides.
     */
    private View expressView;

    public CsjNativeExpressAd(AdLoadListener adListener,
                              AdInteractionListener eventListener,
                              AdRequest adConfig) {
        this.adListener = adListener;
        this.eventListener = eventListener;
        this.adConfig = adConfig;
    }


    @Override
    public void onError(int code, String msg) {
        // The SDK's code and message are passed through unchanged.
        if (adListener != null) {
            adListener.onAdError(this, code, msg);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (SdkConfig.debug) {
            Logger2.log("[CSJNativeAdExpressListener|onNativeExpressAdLoad]"
                    + " size:" + (list != null ? list.size() : 0));
        }
        // A null or empty list becomes error -2 with message "no data", and nothing is rendered.
        if (list == null || list.size() <= 0) {
            if (adListener != null) {
                adListener.onAdError(this, -2, "no data");
            }
            return;
        }
        // Without a load listener the batch is dropped entirely: no ad is bound or rendered.
        if (adListener != null) {
            List<View> expressViewList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TTNativeExpressAd ad = list.get(i);
                // Binding precedes render() so the interaction and dislike callbacks are in place
                // when render results arrive.
                bindExpressAd(ad);
                ad.render();
                // Views are collected right after render() is called, without waiting for
                // onRenderSuccess. They keep SDK order, so a result of three ads yields a
                // three-view list with the first ad's view first.
                expressViewList.add(ad.getExpressAdView());
            }
            adListener.onAdLoaded(this, expressViewList);
        }
    }

    @Override
    public String getCodeId() {
        if (adConfig == null) {
            return null;
        }
        return adConfig.getCodeId();
    }

    @Override
    public String getSceneId() {
        return adConfig != null ? adConfig.getSceneId() : null;
    }

    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                if (SdkConfig.debug) {
                    Logger2.log("[CSJNativeAdExpressListener|onAdClicked] " + i);
                }
                if (eventListener != null) {
                    eventListener.onAdClick(CsjNativeExpressAd.this, view);
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                if (SdkConfig.debug) {
                    Logger2.log("[CSJNativeAdExpressListener|onAdShow] " + i);
                }
                if (eventListener != null) {
                    // Stored here so a later dislike selection knows which view to hide and
                    // report.
                    expressView = view;
                    eventListener.onAdShow(CsjNativeExpressAd.this, view);
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                if (SdkConfig.debug) {
                    Logger2.log("[CSJNativeAdExpressListener|onRenderFail] " + i + s);
                }
                if (eventListener != null) {
                    // A render failure reaches the interaction listener as error -4 after the view
                    // may already have gone out in onAdLoaded. The SDK's own code and message
                    // appear only in the debug log.
                    eventListener.onAdError(CsjNativeExpressAd.this, -4, "RenderFail!");
                }
            }

            // Success only logs the rendered width and height; nothing is forwarded.
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                if (SdkConfig.debug) {
                    Logger2.log("[CSJNativeAdExpressListener|onRenderSuccess] " +
                            "width:" + v + " height:" + v1);
                }
            }
        });
        //dislike设置
        bindDislike(ad, false);
        //仅下载类广告(交互类型4)设置下载监听
        if (ad.getInteractionType() != 4) {
            // Ads that are not of download interaction type get no download listener and stop
            // here.
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {

            // Every download callback is empty, so download progress, failure and install for
            // express ads are not reported anywhere.
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The only caller passes false, so this branch never runs and the SDK dislike callback
        // below is what gets set.
        if (customStyle) {
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            return;
        }
        // The callback is registered with the application context. A selection reports the reason,
        // hides the last shown view, then reports the close, and only while an interaction
        // listener exists.
        ad.setDislikeCallback(AppContext.getContext(),
                new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        if (eventListener != null) {
                            eventListener.onDislikeSelected(CsjNativeExpressAd.this, position, value);
                            if (expressView != null) {
                                expressView.setVisibility(View.GONE);
                            }
                            eventListener.onAdClose(CsjNativeExpressAd.this, expressView);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    private TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int i, String s) {
            if (eventListener != null) {
                eventListener.onDislikeSelected(CsjNativeExpressAd.this, i, s);
                if (expressView != null) {
                    expressView.setVisibility(View.GONE);
                }
                eventListener.onAdClose(CsjNativeExpressAd.this, expressView);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onRefuse() {

        }
    };

    @Override
    public String getAdProvider() {
        // Same provider tag as CsjAdDataBinder.
        return "csj";
    }

}
