/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members the app calls. Each request gets one plain ad built from its slot (example.ads.PlainAd);
 * a slot without a code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A native ad: its material, drawn by the app, and the views it reacts to. */
public interface TTNativeAd {

    String getTitle();

    String getDescription();

    TTImage getIcon();

    List<TTImage> getImageList();

    String getButtonText();

    /** 2 small image, 3 large image, 4 group of images, 5 video. */
    int getImageMode();

    /** 2 browser, 3 landing page, 4 download, 5 dial. */
    int getInteractionType();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    View dislikeView, AdInteractionListener listener);

    TTAdDislike getDislikeDialog(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    /** The video view of a video ad; null for image ads. */
    View getAdView();

    /** The download of a download ad; null for other ads. */
    DownloadStatusController getDownloadStatusController();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
