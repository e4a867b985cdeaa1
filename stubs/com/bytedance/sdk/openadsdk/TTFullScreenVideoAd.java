/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members the app calls. Each request gets one plain ad built from its slot (example.ads.PlainAd);
 * a slot without a code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;

import example.ads.PlainAd;

/** A full-screen video: plays for a while over the activity, then can be closed. */
public class TTFullScreenVideoAd {
    private final String title;
    private FullScreenVideoAdInteractionListener listener;
    private boolean complete;

    TTFullScreenVideoAd(String title) {
        this.title = title;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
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
                }
            }
        }, PlainAd.PLAY_MILLIS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
