/*
 * Shows one large image on the layout used by BaseTemplate3, loading the material's first image
 * URL into the view found in findViews.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.widget.ImageView;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.base.BaseTemplate3;

public class AdBigImageTemplate3 extends BaseTemplate3 {
    /**
     * Protected so a subclass can point it at a different view in its own layout before bindData
     * loads into it.
     */
    protected ImageView image;

    public AdBigImageTemplate3(Context context) {
        super(context);
    }

    public AdBigImageTemplate3(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.card3_big_img_layout;
    }

    @Override
    protected void findViews() {
        super.findViews();

        // image
        image = findViewById(TemplateTags.Id.gdt_item_ad_single_image);
    }

    @Override
    protected void bindData() {
        super.bindData();

        // image
        String imgUrl = adHelper.getMaterial().getImageUrls().get(0);
        // Needs at least one URL in the list, since get(0) is used.
        ImageLoaderManager.loadImage(getResContent(), image, imgUrl, 10);
    }
}
