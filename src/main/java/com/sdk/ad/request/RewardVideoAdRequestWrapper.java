/*
 * Loads a reward video ad from the provider named by the request and relays its events to the
 * caller's RewardVideoAdListener through a RewardVideoAdStateListenerWrapper. Each load error
 * reports return_no, then either ends with onAdError on the wrapper once isMaxRetry() holds, or
 * posts retry() to the inherited handler for another attempt. Loads, shows and clicks are reported
 * to AdEventReporter before forwarding; close, video completion, skip and reward verification are
 * forwarded only.
 */
package com.sdk.ad.request;

import android.app.Activity;

import com.sdk.ad.AdManager;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdProvider;
import com.qihoo.common.log.Logger2;
public class RewardVideoAdRequestWrapper extends AdRequestWrapper {
    /**
     * A typed reference to the wrapper held by the base class, so the reward-specific callbacks
     * can be called on it.
     */
    private RewardVideoAdStateListenerWrapper listener;

    /**
     * Takes an Activity because requestAdImpl passes context to loadRewardVideoAd as an Activity;
     * the wrapper is built inside the super() call and read back from listenerBase.
     */
    public RewardVideoAdRequestWrapper(Activity activity, String scene,
                                       RewardVideoAdListener listener) {
        super(activity, scene, new RewardVideoAdStateListenerWrapper(listener));
        this.listener = (RewardVideoAdStateListenerWrapper) this.listenerBase;
    }

    /**
     * Reports a failure to the caller with a null ad; nothing happens when the wrapper is null.
     */
    @Override
    protected void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdError(null, code, msg);
        }
    }

    /**
     * Each attempt reports a request with the current requestCount and looks the provider up again
     * from the request before loading.
     */
    @Override
    protected void requestAdImpl(final AdRequest request) {
        if (SdkConfig.debug) {
            Logger2.log("[RewardVideoAdStateListenerWrapper|requestAdImpl]request:" + requestId + ", scene:" + scene + ",config:" + request);
        }
        AdEventReporter.report("request", request,
                this.requestCount);
        AdProvider ap = AdManager.getInstance().getAdImpl(
                request.getAdProvider());
        // The cast relies on context being the Activity supplied to the constructor.
        ap.loadRewardVideoAd((Activity) context, request,
                new RewardVideoAdListener() {
                    @Override
                    public void onAdError(AdInfo ad, int code, String msg) {
                        if (SdkConfig.debug) {
                            Logger2.log("[RewardVideoAdStateListenerWrapper|requestAdImpl]view error, code:" + code + ",msg:" + msg + "request:" + requestId + ", scene:"
                                            + scene);
                        }
                        AdEventReporter.report("return_no",
                                request, requestCount);
                        if (isMaxRetry()) {
                            if (SdkConfig.debug) {
                                Logger2.log("[RewardVideoAdStateListenerWrapper|requestAdImpl]error, reach max retry count!");
                            }
                            if (listener != null) {
                                listener.onAdError(ad, code, msg);
                            }
                        } else {
                            if (SdkConfig.debug) {
                                Logger2.log("[RewardVideoAdStateListenerWrapper|requestAdImpl]error, retry...");
                            }
                            // Posted rather than called directly, so the next attempt starts after
                            // this provider callback has returned.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    retry();
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdLoaded(AdInfo ad) {
                        // A load is recorded and reported, then forwarded to the caller's
                        // listener.
                        onSuccess();
                        AdEventReporter.report(
                                "return_yes", request,
                                requestCount);
                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }

                    // Show and click each send a report before forwarding; the wrapper's onAdClick
                    // also calls release() before reaching the caller.
                    @Override
                    public void onAdShow(AdInfo ad) {
                        AdEventReporter.report("show",
                                request, requestCount);
                        if (listener != null) {
                            listener.onAdShow(ad);
                        }
                    }

                    @Override
                    public void onAdClose(AdInfo ad) {
                        if (listener != null) {
                            listener.onAdClose(ad);
                        }
                    }

                    @Override
                    public void onVideoComplete(AdInfo ad) {
                        if (listener != null) {
                            listener.onVideoComplete(ad);
                        }
                    }

                    @Override
                    public void onVideoSkip(AdInfo ad) {
                        if (listener != null) {
                            listener.onVideoSkip(ad);
                        }
                    }

                    @Override
                    public void onAdClick(AdInfo ad) {
                        AdEventReporter.report("click",
                                request, requestCount);
                        if (listener != null) {
                            listener.onAdClick(ad);
                        }
                    }

                    // The completion flag is passed through unchanged, and no report is sent for
                    // it.
                    @Override
                    public void onRewardVerify(AdInfo ad, boolean complete) {
                        if (listener != null) {
                            listener.onRewardVerify(ad, complete);
                        }
                    }

                });
    }

}
