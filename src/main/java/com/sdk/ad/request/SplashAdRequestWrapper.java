/*
 * Loads a splash ad from the provider named by the request into a caller-supplied container and
 * relays its events to the caller's SplashAdListener through a SplashAdStateListenerWrapper. A
 * load error reports return_no, then either reaches the caller once isMaxRetry() holds, or posts
 * retry() to the handler. Loads, shows and clicks are reported to AdEventReporter before
 * forwarding, while skip, time-over and dismiss are forwarded only.
 */
package com.sdk.ad.request;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.ad.AdManager;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdProvider;
import com.qihoo.common.log.Logger2;
public class SplashAdRequestWrapper extends AdRequestWrapper {
    /**
     * The wrapper also held by the base class, kept with its concrete type for splash callbacks.
     */
    private SplashAdStateListenerWrapper listener;

    /**
     * Handed to the provider on each attempt, so retries load into the same container.
     */
    private ViewGroup container;

    /**
     * The wrapper is created inside the super() call and read back from listenerBase afterwards.
     */
    public SplashAdRequestWrapper(Context context, String scene,
                                  ViewGroup container, SplashAdListener listener) {
        super(context, scene, new SplashAdStateListenerWrapper(listener));
        this.container = container;
        this.listener = (SplashAdStateListenerWrapper) this.listenerBase;
    }

    /**
     * Forwards a failure to the caller with a null ad; nothing happens when the wrapper is null.
     */
    @Override
    protected void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdError(null, code, msg);
        }
    }

    /**
     * Makes one attempt: it reports a request with the current requestCount, resolves the provider
     * from the request, and starts loadSplashAd.
     */
    @Override
    protected void requestAdImpl(final AdRequest request) {
        if (SdkConfig.debug) {
            Logger2.log("[SplashAdRequestWrapper|requestAdImpl]request:" + requestId + ", scene:" + scene + ",config:" + request);
        }
        AdEventReporter.report("request", request,
                this.requestCount);
        AdProvider ap = AdManager.getInstance().getAdImpl(
                request.getAdProvider());
        ap.loadSplashAd(context, request, container, new SplashAdListener() {
            @Override
            public void onAdError(AdInfo ad, int code, String msg) {
                if (SdkConfig.debug) {
                    Logger2.log("[SplashAdRequestWrapper|requestAdImpl]view error, code:" + code + ",msg:" + msg + "request:" + requestId + ", scene:"
                            + scene);
                }
                AdEventReporter.report("return_no", request,
                        requestCount);
                if (isMaxRetry()) {
                    if (SdkConfig.debug) {
                        Logger2.log("[SplashAdRequestWrapper|requestAdImpl]error, reach max retry count!");
                    }
                    if (listener != null) {
                        listener.onAdError(ad, code, msg);
                    }
                } else {
                    if (SdkConfig.debug) {
                        Logger2.log("[SplashAdRequestWrapper|requestAdImpl]error, retry...");
                    }
                    // Deferred through the handler, so the retry starts after this callback
                    // returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            retry();
                        }
                    });
                }
            }

            @Override
            public void onAdLoaded(AdInfo ad, View view) {
                // onSuccess() precedes the return_yes report and the caller's onAdLoaded.
                onSuccess();
                AdEventReporter.report("return_yes",
                        request, requestCount);
                if (listener != null) {
                    listener.onAdLoaded(ad, view);
                }
            }

            @Override
            public void onAdShow(AdInfo ad, View view) {
                AdEventReporter.report("show", request,
                        requestCount);
                if (listener != null) {
                    listener.onAdShow(ad, view);
                }
            }

            // Reports the click, then forwards it; the wrapper's onAdClick calls release() before
            // passing it on.
            @Override
            public void onAdClick(AdInfo ad) {
                AdEventReporter.report("click", request,
                        requestCount);
                if (listener != null) {
                    listener.onAdClick(ad);
                }
            }

            @Override
            public void onAdSkip(AdInfo ad) {
                if (listener != null) {
                    listener.onAdSkip(ad);
                }
            }

            @Override
            public void onAdTimeOver(AdInfo ad) {
                if (listener != null) {
                    listener.onAdTimeOver(ad);
                }
            }

            @Override
            public void onAdDismiss(AdInfo ad) {
                if (listener != null) {
                    listener.onAdDismiss(ad);
                }
            }
        });
    }

}
