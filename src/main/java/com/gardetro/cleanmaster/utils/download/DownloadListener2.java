package com.gardetro.cleanmaster.utils.download;

import java.io.File;

/**
 * Told how an ApkDownloader download goes: started, percent done, the finished file, or failed.
 */
public interface DownloadListener2 {
    void onStart();

    void onProgress(int progress);

    void onFinished(File file);

    void onFailed();
}
