/*
 * Static entry point for ad images that hands every load to the single ImageLoader set with
 * setImageLoader. With no loader set, or with a null ImageView, the load is dropped. The corner
 * and center-crop variants prepare the ImageView first and then go through the same plain load;
 * the load methods are aliases of the loadImage ones.
 */
package com.sdk.ad.image;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.sdk.ad.base.render.ImageLoader;
import com.sdk.ad.base.util.DisplayUtils;

/**
 * Loads the ad images through the image loader the host registered (AdSdk.registerImageLoader);
 * without one, images stay empty.
 */
public class ImageLoaderManager {
    /**
     * Shared across the process; replacing it affects only later loads.
     */
    private static ImageLoader imageLoader;

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (imageLoader != null && imageView != null) {
            imageLoader.loadImage(context, imageView, url);
        }
    }

    /**
     * Loads the image with its corners rounded by the given dp.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int cornerDp) {
        // A cornerDp of zero or less leaves the outline untouched but still loads the image.
        if (imageView != null && cornerDp > 0) {
            // The dp value is converted to pixels once, when the provider is created.
            final int radius = DisplayUtils.dpToPx(cornerDp);
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Reads the view's size each time the outline is requested, so the rounding
                    // follows later size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            imageView.setClipToOutline(true);
        }
        loadImage(context, imageView, url);
    }

    public static void loadImageCenterCrop(Context context, ImageView imageView, String url) {
        if (imageView != null) {
            // The scale type is set before the load so the image is cropped from its first draw.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        loadImage(context, imageView, url);
    }

    public static void load(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url);
    }

    public static void load(Context context, ImageView imageView, String url, int cornerDp) {
        loadImage(context, imageView, url, cornerDp);
    }
}
