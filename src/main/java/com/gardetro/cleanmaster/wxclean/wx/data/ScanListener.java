package com.gardetro.cleanmaster.wxclean.wx.data;

/** Progress of a size scan or a delete run of FileTaskRunner, on the main thread. */
public interface ScanListener {
    void onProgress(String path, long fileSize);

    void onComplete();
}
