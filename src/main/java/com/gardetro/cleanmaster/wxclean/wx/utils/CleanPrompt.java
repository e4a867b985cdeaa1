package com.gardetro.cleanmaster.wxclean.wx.utils;

import android.content.Intent;

import com.gardetro.cleanmaster.ui.CleanActivity;
import com.gardetro.cleanmaster.wxclean.wx.RealScanActivity;

/** Leads from the WeChat clean to the shared result page with the size that was freed. */
public class CleanPrompt {

    private CleanPrompt() {
    }

    /** Only while the WeChat screen is still in front to lead on. */
    public static boolean shouldShow(RealScanActivity activity) {
        return !activity.isFinishing();
    }

    public static void show(RealScanActivity activity, long clearedSize) {
        Intent intent = new Intent(activity, CleanActivity.class);
        intent.putExtra("statKey", "wx_clean");
        intent.putExtra("clearSize", clearedSize);
        activity.startActivity(intent);
        activity.finish();
    }
}
