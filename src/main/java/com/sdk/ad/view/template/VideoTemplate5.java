/*
 * Reuses VideoTemplate3's video and poster handling with another layout. It adds the material's
 * icon, loaded center-cropped into the inherited appIconView, and turns the logo on.
 */
package com.sdk.ad.view.template;

import android.content.Context;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;

public class VideoTemplate5 extends VideoTemplate3 {
    public VideoTemplate5(Context context) {
        super(context);
    }

    public VideoTemplate5(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.card5_video_layout;
    }

    @Override
    protected void bindData() {
        super.bindData();

        String imgUrl = adHelper.getMaterial().getIconUrl();
        // Runs after the parent's bindData, so the video listener is already registered.
        ImageLoaderManager.loadImageCenterCrop(getResContent(), appIconView, imgUrl);
    }

    @Override
    protected boolean isLogoEnabled() {
        return true;
    }
}
