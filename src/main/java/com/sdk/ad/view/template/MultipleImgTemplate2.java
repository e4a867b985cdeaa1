/*
 * Shows three images side by side, each a third of the usable width. bindData first gives every
 * image view a 4:3 height from getImageWidth. It then loads the first three URLs, or, when fewer
 * than three exist, fills all three views with one shared solid-color placeholder bitmap whose own
 * ratio resets the heights.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.util.ScreenUtils;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.base.BaseTemplate;

import java.util.ArrayList;

public class MultipleImgTemplate2 extends BaseTemplate {
    private ArrayList<ImageView> imageViews;

    protected Bitmap placeholder;

    public MultipleImgTemplate2(Context context) {
        super(context);
    }

    public MultipleImgTemplate2(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.ad_layout_multiple_image;
    }

    /**
     * 计算单张图片的宽度
     *
     * @return
     */
    @Override
    protected int getImageWidth() {
        int screenWidth;
        if (ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = ScreenUtils.getScreenHeight();
        } else {
            screenWidth = ScreenUtils.getScreenWidth();
        }
        // Removes 36dp worth of pixels before splitting in three. A 1080px width at density 3
        // gives (1080 - 108) / 3 = 324.
        return (int) ((screenWidth - 36.0 * ScreenUtils.getDensity()) / 3.0);
    }

    @Override
    protected void findViews() {
        super.findViews();

        /**
         * images
         */
        imageViews = new ArrayList<>();
        imageViews.add(findViewById(TemplateTags.Id.ad_image_one));
        imageViews.add(findViewById(TemplateTags.Id.ad_image_two));
        imageViews.add(findViewById(TemplateTags.Id.ad_image_three));
    }

    @Override
    protected void bindData() {
        super.bindData();

        int imgWidth = getImageWidth();
        for (ImageView one : imageViews) {
            ViewGroup.LayoutParams lp = one.getLayoutParams();
            // Height is 3/4 of the width in integer math: 324 * 150 / 200 = 243.
            lp.height = imgWidth * 150 / 200;
            one.setLayoutParams(lp);
        }

        // 图片不足3张时显示占位图
        if (adHelper.getMaterial().getImageUrls().size() < 3) {
            // With fewer than three URLs, even the available ones are not loaded; every view gets
            // the placeholder.
            for (int i = 0; i < imageViews.size(); i++) {
                setPlaceholder(imageViews.get(i), imgWidth);
            }
        } else {
            // Bounded by both sizes, so URLs beyond the three views are ignored.
            for (int i = 0; i < adHelper.getMaterial().getImageUrls().size() && i < imageViews.size(); i++) {
                String image = adHelper.getMaterial().getImageUrls().get(i);
                ImageLoaderManager.loadImage(getResContent(), imageViews.get(i), image);
            }
        }
    }

    /**
     * 设置占位图片
     *
     * @param image
     */
    private void setPlaceholder(ImageView image, int width) {
        // Created lazily once, then shared by all three views and by later binds.
        if (placeholder == null) {
            placeholder = Bitmap.createBitmap(182, 136, Bitmap.Config.ARGB_8888);
            placeholder.eraseColor(Color.parseColor("#f8f8fa"));
        }
        Bitmap bmp = placeholder;
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // Replaces the 4:3 height from bindData with the bitmap's 136/182 ratio. Width 324 gives
        // 324 * 136 / 182 = 242.
        lp.height = width * bmp.getHeight() / bmp.getWidth();
        image.setLayoutParams(lp);
        image.setImageBitmap(bmp);
    }
}
