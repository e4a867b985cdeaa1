package com.gardetro.cleanmaster.wxclean.wx.utils;

import android.content.Context;

/** Holds the application context of the WeChat clean module. */
public class WxUtils {

    private static Context context;

    private WxUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
