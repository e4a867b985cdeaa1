/*
 * Forwards the download state changes of a CSJ download ad to the template's AdDownloadCallback,
 * one call per change. Every call except onIdle carries a Bundle with "file_name" and "app_name",
 * and an active download reports an integer percent.
 */
package com.sdk.ad.csj.express;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.sdk.ad.base.listener.AdDownloadCallback;

/**
 * Hands the download state of a CSJ download ad to the ad's template, with the progress in
 * percent.
 */
public class CsjDownloadListener implements TTAppDownloadListener {
    private final AdDownloadCallback callback;

    public CsjDownloadListener(AdDownloadCallback callback) {
        this.callback = callback;
    }

    private static Bundle extra(String fileName, String appName) {
        Bundle b = new Bundle();
        b.putString("file_name", fileName);
        b.putString("app_name", appName);
        return b;
    }

    @Override
    public void onIdle() {
        // The idle state has no file data, so the callback gets an empty Bundle.
        callback.onIdle(new Bundle());
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Multiplying before dividing avoids truncating to 0; for example, 3,500,000 of 10,000,000
        // bytes gives 35. A total of 0 or less gives 0 instead of dividing by zero.
        int percent = totalBytes > 0 ? (int) (currBytes * 100 / totalBytes) : 0;
        callback.onProgress(percent, extra(fileName, appName));
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onPaused(extra(fileName, appName));
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        callback.onFailed(extra(fileName, appName));
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        callback.onFinished(extra(fileName, appName));
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // The app name goes to the callback both as an argument and inside the Bundle.
        callback.onInstalled(appName, extra(fileName, appName));
    }
}
