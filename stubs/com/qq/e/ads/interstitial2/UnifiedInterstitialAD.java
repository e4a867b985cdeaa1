/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import example.ads.PlainAd;

/** An interstitial, shown as a dialog over the activity or full screen. */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean fullScreen) {
        if (PlainAd.refuses(posId)) {
            PlainAd.post(() -> listener.onNoAD(AdError.noPosId()));
            return;
        }
        PlainAd.post(() -> {
            listener.onADReceive();
            if (fullScreen) {
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout card = PlainAd.card(activity, posId);
        android.view.View close = PlainAd.closeButton(activity);
        card.addView(close, 0);
        close.setOnClickListener(v -> dialog.dismiss());
        card.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(card);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity host) {
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = PlainAd.player(host, posId, v -> listener.onADClicked(), v -> {
            dialog[0].dismiss();
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
    }
}
