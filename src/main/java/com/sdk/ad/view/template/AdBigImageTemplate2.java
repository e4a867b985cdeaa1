/*
 * Shows one large ad image whose height follows the material's aspect ratio, at a width that
 * leaves 30dp of screen margin. findViews adds the image lookup after the base lookups. bindData
 * loads the first image URL, then sets the view height from getImageWidth and the material's
 * reported size, capping video ads at a default height.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.util.DisplayUtils;
import com.sdk.ad.base.util.ScreenUtils;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.base.BaseTemplate;

public class AdBigImageTemplate2 extends BaseTemplate {
    private ImageView imageView;

    public AdBigImageTemplate2(Context context) {
        super(context);
    }

    public AdBigImageTemplate2(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.ad_layout_big_image;
    }

    @Override
    protected int getImageWidth() {
        int screenWidth = 0;
        if (ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = ScreenUtils.getScreenHeight();
        } else {
            screenWidth = ScreenUtils.getScreenWidth();
        }

        // Subtracts 30dp worth of pixels. With a 1080px width at density 3 this returns 1080 - 90
        // = 990.
        return (int) (screenWidth - 30.0 * ScreenUtils.getDensity());
    }

    @Override
    protected void findViews() {
        super.findViews();

        imageView = (ImageView) findViewById(TemplateTags.Id.ad_image);
    }

    @Override
    protected void bindData() {
        super.bindData();

        /**
         * image
         */
        String imgUrl = adHelper.getMaterial().getImageUrls().get(0);
        // The URL list must not be empty, because the first entry is read with get(0).
        ImageLoaderManager.loadImage(getResContent(), imageView, imgUrl);

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int width = getImageWidth();
        int bigImgWidth = adHelper.getMaterial().getImageWidth();
        int bigImgHeight = adHelper.getMaterial().getImageHeight();
        int defaultHeight;
        if (bigImgWidth > 0) {
            // Scales the reported height to the view width with integer division. A 1280x720
            // material at width 990 gives 990 * 720 / 1280 = 556. A reported width of 0 or less
            // skips this and keeps the raw height.
            bigImgHeight = width * bigImgHeight / bigImgWidth;
        }
        // Screens 480px wide or narrower get 146dp, others 170dp, converted to pixels on the next
        // line.
        defaultHeight = ScreenUtils.getScreenWidth() <= 480 ? 146 : 170;
        defaultHeight = DisplayUtils.dpToPx(defaultHeight);
        // 对于视频类广告，限制最大高度
        if(adHelper.isVideo() && bigImgHeight > defaultHeight){
            bigImgHeight = defaultHeight;
        }

        // A height of 0 or less falls back to that default.
        lp.height = bigImgHeight > 0 ? bigImgHeight : defaultHeight;

        imageView.setLayoutParams(lp);
    }
}
