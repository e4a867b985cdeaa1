/*
 * ImageLoader implementation that hands every request to Glide, bound to the given context,
 * loading the URL straight into the target ImageView.
 */
package com.sdk.ad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sdk.ad.base.render.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int resId) {
        // The same resource is shown while loading and when the load fails.
        Glide.with(context).load(url).placeholder(resId).error(resId).into(imageView);
    }

    @Override
    public void loadPreview(Context context, ImageView imageView, String url) {
        // Identical to loadImage: previews get no separate sizing or placeholder.
        Glide.with(context).load(url).into(imageView);
    }
}
