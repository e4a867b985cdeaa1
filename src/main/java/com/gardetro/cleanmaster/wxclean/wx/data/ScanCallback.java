package com.gardetro.cleanmaster.wxclean.wx.data;

import java.util.ArrayList;

/** Told on the main thread when a scan task has its results. */
interface ScanCallback {
    void onFinish(ArrayList<BaseFileData> results);
}
