package com.sdk.ad.base.util;

import android.util.Log;

import com.sdk.ad.base.SdkConfig;

/**
 * Log output of the ad SDK: messages in debug mode only, errors always.
 */
public class Logger2 {
    private static final String TAG = "AdSdk";

    public static boolean isDebug() {
        return SdkConfig.debug;
    }

    public static void log(String msg) {
        if (isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg, Throwable error) {
        Log.w(TAG, msg, error);
    }
}
