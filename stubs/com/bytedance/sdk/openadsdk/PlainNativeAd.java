/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members the app calls. Each request gets one plain ad built from its slot (example.ads.PlainAd);
 * a slot without a code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import example.ads.PlainAd;

/** The plain native ad of a slot: its code id as title, one large image, opening a landing page. */
class PlainNativeAd implements TTFeedAd {
    private final String codeId;

    PlainNativeAd(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public String getTitle() {
        return codeId;
    }

    @Override
    public String getDescription() {
        return "Plain ad of slot " + codeId;
    }

    @Override
    public TTImage getIcon() {
        return new TTImage(PlainAd.IMAGE_URL, 4, 4);
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(PlainAd.IMAGE_URL, 1280, 720));
    }

    @Override
    public String getButtonText() {
        return "View";
    }

    @Override
    public int getImageMode() {
        return 3;
    }

    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        for (View v : clickViews) {
            if (v != null) {
                v.setOnClickListener(view -> listener.onAdClicked(view, this));
            }
        }
        for (View v : creativeViews) {
            if (v != null) {
                v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
            }
        }
        if (container != null) {
            PlainAd.onShown(container, () -> listener.onAdShow(this));
        }
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike(activity);
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public DownloadStatusController getDownloadStatusController() {
        return null;
    }
}
