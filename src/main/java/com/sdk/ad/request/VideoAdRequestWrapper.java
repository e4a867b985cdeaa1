/*
 * Runs a scene's video ad request against the provider named by the request. It loads the ad
 * through AdManager, reports the request, no-fill, show and click events through AdEventReporter,
 * and forwards each provider callback to the caller's listener through an AdStateListenerWrapper.
 * A provider error is retried on the handler until isMaxRetry() holds, and only then reaches the
 * caller as onAdError. On success, finishRequest is called before anything else.
 */
package com.sdk.ad.request;

import android.app.Activity;
import android.content.Context;

import com.sdk.ad.AdManager;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.listener.VideoAdListener;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.render.AdInfo;
import com.qihoo.common.log.Logger2;
/**
 * 视频广告请求的包装
 */
public class VideoAdRequestWrapper extends AdRequestWrapper {
    private VideoAdListener listener;

    public VideoAdRequestWrapper(Context context, String scene, VideoAdListener listener) {
        super(context, scene, new AdStateListenerWrapper(listener));
        // The caller's listener is wrapped before the super call, and the inherited baseListener
        // is cast back to that wrapper type here, so the callbacks below go through it rather than
        // through the raw listener.
        this.listener = (AdStateListenerWrapper) baseListener;
    }

    @Override
    protected void requestAdImpl(final AdRequest request) {
        if (SdkConfig.debug) {
            Logger2.log("[VideoAdRequestWrapper|requestAdImpl]request:" + requestTag + ", scene:" + sceneId +
                    ",config:" + request);
        }

        AdEventReporter.report("request", request, reportInfo);
        // The context is cast to Activity, so this wrapper needs an Activity context; any other
        // context throws ClassCastException here.
        AdManager.getInstance().getAdImpl(request.getAdProvider()).loadVideoAd((Activity) context, request, new VideoAdListener() {
            @Override
            public void onError(AdInfo adInfo, int errorCode, String msg) {
                if (SdkConfig.debug) {
                    Logger2.log("[VideoAdRequestWrapper|requestAdImpl]view error, code:" + errorCode + ",msg:" + msg + "request:" + requestTag + ", scene:" + sceneId);
                }
                // Every provider error is reported as "return_no", including the ones that are
                // then retried.
                AdEventReporter.report("return_no", request, reportInfo);
                if (isMaxRetry()) {
                    if (SdkConfig.debug) {
                        Logger2.log("[VideoAdRequestWrapper|requestAdImpl]error, reach max retry count!");
                    }
                    if (listener != null) {
                        listener.onAdError(adInfo, errorCode, msg);
                    }
                } else {
                    // 重试
                    if (SdkConfig.debug) {
                        Logger2.log("[VideoAdRequestWrapper|requestAdImpl]error, retry...");
                    }
                    // The retry is posted to the handler instead of run inline, so it starts only
                    // after this callback has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            retryRequest();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                // The request is finished before the success is reported and forwarded.
                finishRequest();
                AdEventReporter.report("return_yes", request, reportInfo);
                if (listener != null) {
                    listener.onSuccess(adInfo);
                }
            }

            @Override
            public void onReady(AdInfo adInfo) {
                if (listener != null) {
                    listener.onReady(adInfo);
                }
            }

            @Override
            public void onShow(AdInfo adInfo) {
                AdEventReporter.report("show", request, reportInfo);
                if (listener != null) {
                    listener.onShow(adInfo);
                }
            }

            @Override
            public void onClick(AdInfo adInfo) {
                AdEventReporter.report("click", request, reportInfo);
                if (listener != null) {
                    listener.onClick(adInfo);
                }
            }

            @Override
            public void onClose(AdInfo adInfo) {
                if (listener != null) {
                    listener.onClose(adInfo);
                }
            }

            @Override
            public void onReward(AdInfo adInfo) {
                if (listener != null) {
                    listener.onReward(adInfo);
                }
            }

            @Override
            public void onComplete(AdInfo adInfo) {
                if (listener != null) {
                    listener.onComplete(adInfo);
                }
            }
        });
    }

    @Override
    protected void onRequestError(int errorCode, String msg) {
        if (listener != null) {
            listener.onAdError(null, errorCode, msg);
        }
    }
}
