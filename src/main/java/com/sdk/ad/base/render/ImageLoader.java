package com.sdk.ad.base.render;

import android.content.Context;
import android.widget.ImageView;

/**
 * Image loading the host app hands to the SDK (AdSdk.registerImageLoader).
 */
public interface ImageLoader {

    void loadImage(Context context, ImageView imageView, String url);

    void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholderResId);

    void loadPreview(Context context, ImageView imageView, String url);
}
