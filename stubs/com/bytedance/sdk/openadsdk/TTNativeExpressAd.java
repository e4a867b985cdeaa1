/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members the app calls. Each request gets one plain ad built from its slot (example.ads.PlainAd);
 * a slot without a code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.List;

import example.ads.PlainAd;

/** An ad the SDK draws itself: a card with a close button, also shown as an interstitial. */
public class TTNativeExpressAd {
    private final Context context;
    private final String title;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private LinearLayout view;
    private Dialog shownIn;

    TTNativeExpressAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Context context, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }

    /** A plain ad opens a landing page (type 3), it downloads nothing. */
    public int getInteractionType() {
        return 3;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = PlainAd.card(context, title);
            View close = PlainAd.closeButton(context);
            view.addView(close, 0);
            close.setOnClickListener(v -> {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "Not interested");
                }
                if (shownIn != null) {
                    shownIn.dismiss();
                }
            });
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, getInteractionType());
                }
            });
            PlainAd.onShown(view, () -> {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
            });
        }
        return view;
    }

    public void render() {
        final View v = getExpressAdView();
        PlainAd.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(v, v.getWidth(), v.getHeight());
            }
        });
    }

    /** Shows the ad over the activity; closing the dialog dismisses it. */
    public void showInteractionExpressAd(Activity activity) {
        final View v = getExpressAdView();
        shownIn = new Dialog(activity);
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        shownIn.setContentView(v);
        shownIn.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        shownIn.show();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
