/*
 * Reuses AdBigImageTemplate2 with a small-image layout and a fixed 108dp width, which the parent's
 * bindData uses to scale the image height.
 */
package com.sdk.ad.view.template;

import android.content.Context;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.util.ScreenUtils;
import com.sdk.ad.base.render.AdRenderer;

public class SmallImgTemplate2 extends AdBigImageTemplate2 {
    public SmallImgTemplate2(Context context) {
        super(context);
    }

    public SmallImgTemplate2(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.ad_layout_small_img;
    }

    @Override
    protected int getImageWidth() {
        // At density 3 this is 324px, so a 1280x720 image gets a 182px height.
        return (int) (108.0 * ScreenUtils.getDensity());
    }
}
