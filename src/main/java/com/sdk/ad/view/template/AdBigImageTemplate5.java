/*
 * Reuses AdBigImageTemplate3's image loading with a different layout and image id. It also loads
 * the first image URL, center-cropped, into the inherited appIconView, and turns the logo on.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.widget.ImageView;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;

public class AdBigImageTemplate5 extends AdBigImageTemplate3 {
    public AdBigImageTemplate5(Context context) {
        super(context);
    }

    public AdBigImageTemplate5(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected void findViews() {
        super.findViews();

        // Runs after the parent's lookup, so this id replaces the view AdBigImageTemplate3
        // assigned before its bindData loads into the field.
        image = findViewById(TemplateTags.Id.img);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.card5_big_img_layout;
    }

    @Override
    protected void bindData() {
        super.bindData();

        String imgUrl = adHelper.getMaterial().getImageUrls().get(0);
        ImageLoaderManager.loadImageCenterCrop(getResContent(), appIconView, imgUrl);
    }

    @Override
    protected boolean isLogoEnabled() {
        return true;
    }
}
