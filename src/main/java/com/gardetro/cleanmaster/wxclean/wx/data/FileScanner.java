package com.gardetro.cleanmaster.wxclean.wx.data;

import java.util.ArrayList;

/** The work of one scan task, run off the main thread. */
interface FileScanner {
    ArrayList<BaseFileData> doWork();
}
