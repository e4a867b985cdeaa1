/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members the app calls. Each request gets one plain ad built from its slot (example.ads.PlainAd);
 * a slot without a code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import example.ads.PlainAd;

/** A splash: shown when attached, counts down, can be clicked or skipped. */
public class TTSplashAd {
    private final Context context;
    private final String title;
    private AdInteractionListener listener;
    private View view;
    private boolean ended;

    TTSplashAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            FrameLayout root = new FrameLayout(context);
            root.setBackgroundColor(Color.WHITE);
            View card = PlainAd.card(context, title);
            root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView skip = new TextView(context);
            skip.setText("Skip");
            skip.setTextColor(Color.DKGRAY);
            int pad = PlainAd.dp(context, 12);
            skip.setPadding(pad, pad, pad, pad);
            root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            card.setOnClickListener(v -> {
                if (listener != null) {
                    // Both callbacks here always pass 3 (landing page), whatever the ad; the SDK
                    // passes the ad's own interaction type.
                    listener.onAdClicked(v, 3);
                }
            });
            skip.setOnClickListener(v -> end(true));
            view = root;
            PlainAd.onShown(root, () -> {
                if (listener != null) {
                    listener.onAdShow(root, 3);
                }
                PlainAd.postDelayed(() -> end(false), PlainAd.PLAY_MILLIS);
            });
        }
        return view;
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
