/*
 * Sonic session client that applies the session's load requests to the one WebView SonicWebHelper
 * sets before calling clientReady.
 */
package com.belrinex.cleanmaster.plugin.clean.sonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

public class SonicSessionClientImpl extends SonicSessionClient {

    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * setWebView must have been called first; after releaseWebView, the load methods have no view
     * to use.
     */
    @Override
    public void loadUrl(String url, Bundle extraData) {
        webView.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Delegates to loadDataWithBaseUrl, because WebView.loadDataWithBaseURL takes no header map,
     * so the headers are not applied.
     */
    @Override
    public void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void releaseWebView() {
        if (webView != null) {
            webView = null;
        }
    }
}
