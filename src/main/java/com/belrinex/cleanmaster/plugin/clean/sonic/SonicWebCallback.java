/*
 * Hooks through which AppStoreWebView's client hands resource requests and page start and finish
 * events to Sonic; a null response lets WebView load the resource itself.
 */
package com.belrinex.cleanmaster.plugin.clean.sonic;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface SonicWebCallback {

    @TargetApi(21)
    WebResourceResponse interceptRequest(WebView view,  WebResourceRequest request);

    void pageFinished(WebView view, String url);

    void pageStarted(WebView view, String url, Bitmap favicon);

    WebResourceResponse interceptUrl(WebView view, String url);
}
