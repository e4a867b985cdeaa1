package com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils;

import android.content.Context;

import com.qihoo.utils.AppContext;

import java.io.File;

/** Where the image loader keeps its disk cache. */
public class ImageCacheUtils {

    private ImageCacheUtils() {
    }

    /** The app's image cache folder, or null before the app context is known. */
    public static File getCacheDir() {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }
}
