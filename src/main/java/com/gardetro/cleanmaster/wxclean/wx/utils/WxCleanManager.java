package com.gardetro.cleanmaster.wxclean.wx.utils;

import com.gardetro.cleanmaster.wxclean.wx.data.PreTaskManager;

/** Keeps WeChat's image and video scans ready, so the WeChat clean opens with results. */
public class WxCleanManager {

    private static final WxCleanManager INSTANCE = new WxCleanManager();

    private WxCleanManager() {
    }

    public static WxCleanManager getInstance() {
        return INSTANCE;
    }

    /** Starts the scans that have not run yet; finished and running ones are left as they are. */
    public void refresh() {
        PreTaskManager.getInstance().fetchResults(1);
        PreTaskManager.getInstance().fetchResults(2);
    }
}
