/*
 * Forwards each title the WebView reports to one settable callback, after the default handling.
 */
package com.sdk.ad.base.proxy.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page title to the page's title bar.
 */
public class TitleWebChromeClient extends WebChromeClient {
    private TitleCallback titleCallback;

    public void setTitleCallback(TitleCallback callback) {
        this.titleCallback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The callback is optional and each setTitleCallback replaces it. Titles that arrive while
        // it is null are dropped.
        if (titleCallback != null) {
            titleCallback.onReceivedTitle(title);
        }
    }

    public interface TitleCallback {
        void onReceivedTitle(String title);
    }
}
