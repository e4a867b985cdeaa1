package com.gardetro.cleanmaster.wxclean.wx.image;

import android.content.Context;

import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.imageloader.ImageLoaderConfigBuilder;

import java.io.File;

/** The image loader set-up of the WeChat screens: the shared one over their cache folder. */
public class ImageOptions extends ImageLoaderConfigBuilder {

    public ImageOptions(boolean debug, Context context, File cacheDir) {
        super(debug, context, cacheDir);
    }
}
