package com.sdk.ad.base.proxy.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client of the SDK's pages: web links stay in the page, other schemes (market, deep
 * links) go to the app that handles them; page progress is handed to an optional proxy.
 */
public class WebViewClientImpl extends WebViewClient {
    private final WebViewProxy proxy;

    public WebViewClientImpl() {
        this(null);
    }

    public WebViewClientImpl(WebViewProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (proxy != null) {
            proxy.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (proxy != null) {
            proxy.onPageFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A link the user follows inside an ad page counts as a click on the ad.
        if (proxy != null && request.hasGesture() && !request.isRedirect()) {
            proxy.onAdClick();
        }
        return handleUrl(view, request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Before Android 7 only this overload runs: a load that follows a tap on the page counts.
        if (proxy != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            WebView.HitTestResult hit = view.getHitTestResult();
            if (hit != null && hit.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                proxy.onAdClick();
            }
        }
        return handleUrl(view, Uri.parse(url));
    }

    private boolean handleUrl(WebView view, Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the link: it is dropped.
        }
        return true;
    }

    /**
     * Progress of an ad page: a finished page counts as the ad being shown.
     */
    public static class WebViewProxy {

        public void onPageStarted() {
        }

        public void onPageFinished() {
            onAdShow();
        }

        public void onAdShow() {
        }

        public void onAdClick() {
        }
    }
}
