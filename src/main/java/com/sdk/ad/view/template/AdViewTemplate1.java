/*
 * Shows a text-and-image ad with a title, a description, one image, a creative button and a
 * dislike button. findViews fills the base class's titleView, downloadView and deleteView fields
 * from this layout's ids. bindData fills the texts and loads the first image URL after the base
 * binding.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.base.BaseTemplate;

public class AdViewTemplate1 extends BaseTemplate implements AdDownloadCallback {
    private TextView descView;
    private ImageView imageView;

    public AdViewTemplate1(Context paramContext) {
        super(paramContext);

    }

    public AdViewTemplate1(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.ad_layout_1;
    }

    @Override
    protected void findViews() {
        // super.findViews is not called, so this method sets only the fields assigned here.
        titleView = findViewById(TemplateTags.Id.ad_layout_1_title);
        descView = findViewById(TemplateTags.Id.ad_layout_1_desc);
        imageView = findViewById(TemplateTags.Id.ad_layout_1_image);
        downloadView = findViewById(TemplateTags.Id.ad_layout_1_creative);
        deleteView = findViewById(TemplateTags.Id.ad_layout_1_dislike);
    }

    @Override
    protected void bindData() {
        super.bindData();

        titleView.setText(adHelper.getMaterial().getTitle());
        descView.setText(adHelper.getMaterial().getDesc());
        // The image URL list must be non-empty, since get(0) is used.
        String url = adHelper.getMaterial().getImageUrls().get(0);
        ImageLoaderManager.loadImage(getResContent(), imageView,  url);
    }

    @Override
    protected boolean isPaddingEnabled() {
        return false;
    }
}
