/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members the app calls. Each request gets one plain ad built from its slot (example.ads.PlainAd);
 * a slot without a code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import example.ads.PlainAd;

/** A reward video: plays for a while over the activity; playing it to the end earns the reward. */
public class TTRewardVideoAd {
    private final String title;
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;
    private boolean complete;

    TTRewardVideoAd(String title, String rewardName, int rewardAmount) {
        this.title = title;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = PlainAd.player(activity, title, v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, v -> {
            dialog[0].dismiss();
            if (listener != null) {
                if (!complete) {
                    listener.onSkippedVideo();
                }
                listener.onAdClose();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
        PlainAd.postDelayed(() -> {
            if (dialog[0].isShowing()) {
                complete = true;
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, rewardAmount, rewardName);
                }
            }
        }, PlainAd.PLAY_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }
}
