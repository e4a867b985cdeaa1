package com.gardetro.cleanmaster.wxclean.wx.utils;

import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.ImageCacheUtils;

import java.io.File;

/** The WeChat screens' image cache folder. */
public class WxImageUtils {

    private WxImageUtils() {
    }

    public static File getDefault() {
        return ImageCacheUtils.getCacheDir();
    }
}
