package com.gardetro.cleanmaster.wxclean.wx.config;

import android.graphics.Bitmap;

import com.gardetro.cleanmaster.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** How the WeChat screens draw images. */
public class ImageOptions {

    /** Small previews: grey until loaded, kept in memory, decoded at reduced size. */
    public static final DisplayImageOptions thumbnail = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default_gray)
            .showImageOnFail(R.drawable.img_default_gray)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** One image at full screen size. */
    public static final DisplayImageOptions full = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.img_default_gray)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .considerExifParams(true)
            .build();

    private ImageOptions() {
    }
}
