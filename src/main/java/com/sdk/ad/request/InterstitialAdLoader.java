/*
 * Runs an interstitial request through AdRequestWrapper. Each attempt reports a request event and
 * asks the slot's ad source to load an interstitial on the activity. The caller's listener is
 * wrapped so that load, show and click also report events with the attempt number. A failed
 * attempt is retried on the main thread until isMaxRetry holds, and only then does the caller hear
 * of the failure. With the default limit of two, attempt 1 fails and is retried as attempt 2, and
 * that attempt's failure reaches the caller.
 */
package com.sdk.ad.request;

import android.app.Activity;
import android.view.View;

import com.sdk.ad.AdManager;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.InterstitialAdListener;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.render.AdInfo;

/**
 * Request of an interstitial ad, which the ad source shows over the activity once rendered.
 */
public class InterstitialAdLoader extends AdRequestWrapper {
    private final InterstitialAdListener listener;

    public InterstitialAdLoader(Activity activity, String scene, InterstitialAdListener listener) {
        // A fresh base that nothing here releases, so retrying stops only at the attempt limit or
        // after success.
        super(activity, scene, new AdListenerBase());
        this.listener = listener;
    }

    @Override
    protected void onError(int code, String msg) {
        if (listener != null) {
            listener.onError(null, code, msg);
        }
    }

    @Override
    protected void requestAdImpl(final AdRequest request) {
        AdEventReporter.report("request", request, requestCount);
        // The context is the Activity the constructor received, so the cast holds.
        AdManager.getInstance().getAdImpl(request.getAdProvider()).loadInterstitialAd((Activity) context, request,
                new InterstitialAdListener() {
                    @Override
                    public void onError(AdInfo ad, int code, String msg) {
                        AdEventReporter.report("return_no", request, requestCount);
                        // Reads requestCount at the moment of failure; once it reaches
                        // maxRequestCount, or after onSuccess, the error goes to the caller
                        // instead.
                        if (isMaxRetry()) {
                            if (listener != null) {
                                listener.onError(ad, code, msg);
                            }
                        } else {
                            // Posting lets this callback return before the next attempt starts on
                            // the main looper.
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
                        // Success is marked first so that any later failure callback of this
                        // request is final rather than retried.
                        onSuccess();
                        AdEventReporter.report("return_yes", request, requestCount);
                        if (listener != null) {
                            listener.onAdLoaded(ad, view);
                        }
                    }

                    @Override
                    public void onAdShow(AdInfo ad, View view) {
                        AdEventReporter.report("show", request, requestCount);
                        if (listener != null) {
                            listener.onAdShow(ad, view);
                        }
                    }

                    @Override
                    public void onAdClick(AdInfo ad) {
                        AdEventReporter.report("click", request, requestCount);
                        if (listener != null) {
                            listener.onAdClick(ad);
                        }
                    }

                    // Touch, event, dismiss and close pass through without a report.
                    @Override
                    public void onAdTouch(AdInfo ad, View view, float width, float height) {
                        if (listener != null) {
                            listener.onAdTouch(ad, view, width, height);
                        }
                    }

                    @Override
                    public void onAdEvent(AdInfo ad, View view, String msg, int code) {
                        if (listener != null) {
                            listener.onAdEvent(ad, view, msg, code);
                        }
                    }

                    @Override
                    public void onAdDismiss(AdInfo ad) {
                        if (listener != null) {
                            listener.onAdDismiss(ad);
                        }
                    }

                    @Override
                    public void onAdClose(AdInfo ad) {
                        if (listener != null) {
                            listener.onAdClose(ad);
                        }
                    }
                });
    }
}
