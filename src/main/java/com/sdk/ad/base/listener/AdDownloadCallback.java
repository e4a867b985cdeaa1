package com.sdk.ad.base.listener;

import android.os.Bundle;

/**
 * Download state of an app ad, shown on the ad's button.
 */
public interface AdDownloadCallback {

    void onIdle(Bundle extra);

    void onProgress(int percentage, Bundle extra);

    void onPaused(Bundle extra);

    void onFailed(Bundle extra);

    void onFinished(Bundle extra);

    void onInstalled(String packageName, Bundle extra);
}
