/*
 * Requests a reward video through AdRequestWrapper without showing it; the caller gets the
 * renderer through onAdCached or onAdReady and plays it itself. Each attempt reports a request
 * event and asks the slot's ad source through requestRewardVideoAd. The wrapped listener reports
 * result, show and click events with the current attempt number and forwards every callback.
 * Failures are retried on the main thread until the attempt limit is reached, so with the default
 * of two the caller sees onAdFailed only after the second attempt fails.
 */
package com.sdk.ad.request;

import android.app.Activity;

import com.sdk.ad.AdManager;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.RewardVideoRequestListener;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;

/**
 * Request of a reward video the caller shows itself once it is ready.
 */
public class RewardVideoRequester extends AdRequestWrapper {
    private final RewardVideoRequestListener listener;

    public RewardVideoRequester(Activity activity, String scene, RewardVideoRequestListener listener) {
        // This listener base is never released here, so only the attempt count and success end
        // retrying.
        super(activity, scene, new AdListenerBase());
        this.listener = listener;
    }

    @Override
    protected void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(null, code, msg);
        }
    }

    @Override
    protected void requestAdImpl(final AdRequest request) {
        AdEventReporter.report("request", request, requestCount);
        // The constructor took an Activity, so the stored context can be cast back for the ad
        // source.
        AdManager.getInstance().getAdImpl(request.getAdProvider()).requestRewardVideoAd((Activity) context, request,
                new RewardVideoRequestListener() {
                    @Override
                    public void onAdFailed(AdInfo ad, int code, String msg) {
                        AdEventReporter.report("return_no", request, requestCount);
                        // With a limit of 2, the first failure (requestCount 1) is retried and the
                        // second (requestCount 2) is forwarded.
                        if (isMaxRetry()) {
                            if (listener != null) {
                                listener.onAdFailed(ad, code, msg);
                            }
                        } else {
                            // The retry runs on the main looper after this callback returns, and
                            // it increments requestCount before loading again.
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
                        // The finished flag is set before anything else, so retry and isMaxRetry
                        // treat the request as done from here on.
                        onSuccess();
                        AdEventReporter.report("return_yes", request, requestCount);
                        if (listener != null) {
                            listener.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onAdCached(AdInfo ad, AdRenderer renderer) {
                        if (listener != null) {
                            listener.onAdCached(ad, renderer);
                        }
                    }

                    @Override
                    public void onAdReady(AdInfo ad, AdRenderer renderer) {
                        if (listener != null) {
                            listener.onAdReady(ad, renderer);
                        }
                    }

                    @Override
                    public void onAdShown(AdInfo ad) {
                        // Shows and clicks are reported with requestCount, which by then is the
                        // number of the attempt that loaded.
                        AdEventReporter.report("show", request, requestCount);
                        if (listener != null) {
                            listener.onAdShown(ad);
                        }
                    }

                    @Override
                    public void onAdClicked(AdInfo ad) {
                        AdEventReporter.report("click", request, requestCount);
                        if (listener != null) {
                            listener.onAdClicked(ad);
                        }
                    }

                    // Skip, close, reward and completion events are forwarded unchanged.
                    @Override
                    public void onAdSkipped(AdInfo ad) {
                        if (listener != null) {
                            listener.onAdSkipped(ad);
                        }
                    }

                    @Override
                    public void onAdClosed(AdInfo ad) {
                        if (listener != null) {
                            listener.onAdClosed(ad);
                        }
                    }

                    @Override
                    public void onRewardVerify(AdInfo ad, boolean rewardVerify) {
                        if (listener != null) {
                            listener.onRewardVerify(ad, rewardVerify);
                        }
                    }

                    @Override
                    public void onVideoComplete(AdInfo ad) {
                        if (listener != null) {
                            listener.onVideoComplete(ad);
                        }
                    }
                });
    }
}
