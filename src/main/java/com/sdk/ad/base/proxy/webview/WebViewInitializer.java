package com.sdk.ad.base.proxy.webview;

import android.content.Context;

/**
 * Opens ad landing pages in the SDK's web page activity.
 */
public class WebViewInitializer {
    private static Context appContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static void open(String url) {
        if (appContext != null) {
            DefaultWebViewActivityImpl.start(appContext, url, true);
        }
    }
}
