/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import example.ads.PlainAd;

/** A splash fetched and shown in the app's container: counts down, can be clicked or skipped. */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (PlainAd.refuses(posId)) {
            PlainAd.post(() -> listener.onNoAD(AdError.noPosId()));
            return;
        }
        PlainAd.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            FrameLayout root = new FrameLayout(activity);
            root.setBackgroundColor(Color.WHITE);
            View card = PlainAd.card(activity, posId);
            card.setOnClickListener(v -> listener.onADClicked());
            root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView skip = new TextView(activity);
            skip.setText("Skip");
            skip.setTextColor(Color.DKGRAY);
            skip.setOnClickListener(v -> dismiss());
            root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(root, 0);
            listener.onADPresent();
            PlainAd.onShown(root, () -> {
                listener.onADExposure();
                listener.onADTick(PlainAd.PLAY_MILLIS);
                PlainAd.postDelayed(this::dismiss, PlainAd.PLAY_MILLIS);
            });
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
