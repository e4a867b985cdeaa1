/*
 * Requests reward video ads through the ad SDK and acts on its callbacks. Each request builds its
 * own anonymous listener, which shows the ad on the given activity once a renderer is ready and
 * sends a statistics event when the reward is verified. showFeedAd ends the host activity when the
 * ad fails or closes. showBackRewardAd keeps the activity in a static weak reference and, if the
 * ad fails, opens TemplateFeedAdActivity from it.
 */
package com.gardetro.cleanmaster.utils;

import android.app.Activity;
import android.content.Intent;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.ui.TemplateFeedAdActivity;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.RewardVideoRequestListener;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;

import java.lang.ref.WeakReference;

public class RewardAdHelper {

    /**
     * Set on each showBackRewardAd call and read only by that request's failure callback. Because
     * the field is static, a later call overwrites it, so an older request that fails then uses
     * the newest activity. Because the reference is weak, the activity may already be gone, which
     * is why the callback checks for null.
     */
    private static WeakReference<Activity> activityRef;

    public static void showFeedAd(final Activity activity, final String rewardId) {
        RewardVideoRequestListener listener = new RewardVideoRequestListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {

            }

            @Override
            public void onAdShown(AdInfo adInfo) {

            }

            @Override
            public void onAdSkipped(AdInfo adInfo) {
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int code, String errorMsg) {
                // A failed load finishes the host activity, the same outcome as a closed ad.
                activity.finish();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdCached(AdInfo adInfo, AdRenderer render) {

            }

            @Override
            public void onAdReady(AdInfo adInfo, AdRenderer render) {
                // The renderer is only delivered here, so the ad is shown from this callback, with
                // null as the second argument.
                render.show(activity, null);
            }

            @Override
            public void onRewardVerify(AdInfo adInfo, boolean rewardVerify) {
                // Reported under the caller's rewardId whatever the value of rewardVerify, so a
                // false verification is counted as well.
                StatsReporter.reportRewardAdShow(CleanApplication.getContext(), rewardId);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                activity.finish();
            }
        };
        AdSdk.requestRewardVideoAd(activity, rewardId, listener);
    }

    public static void showBackRewardAd(final Activity activity) {
        activityRef = new WeakReference<>(activity);
        AdSdk.requestRewardVideoAd(activity, "back_reward", new RewardVideoRequestListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {

            }

            @Override
            public void onAdShown(AdInfo adInfo) {

            }

            @Override
            public void onAdSkipped(AdInfo adInfo) {

            }

            @Override
            public void onAdFailed(AdInfo adInfo, int code, String errorMsg) {
                // The activity is read back from the weak reference at failure time and may be
                // null if it has been collected.
                Activity activity = activityRef.get();
                if (activity != null) {
                    Intent intent = new Intent(activity, TemplateFeedAdActivity.class);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdCached(AdInfo adInfo, AdRenderer render) {

            }

            @Override
            public void onAdReady(AdInfo adInfo, AdRenderer render) {
                // Shows on the activity passed to this call, captured directly rather than read
                // through activityRef.
                render.show(activity, null);
            }

            @Override
            public void onRewardVerify(AdInfo adInfo, boolean rewardVerify) {
                StatsReporter.reportRewardAdShow(CleanApplication.getContext(), "back_reward");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {

            }
        });
    }

}
