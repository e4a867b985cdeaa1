/*
 * Shows an ad as a web page. The constructor works out the view size, builds a CommonWebView and
 * adds it as the only child, binds click and download handling through the AdRenderer, and then
 * loads the material's landing URL. Page start and finish events go to the renderer's own web view
 * proxy, and resources resolve through the AdProxy-wrapped context.
 */
package com.sdk.ad.view.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.util.AppContext;
import com.sdk.ad.base.util.DisplayUtils;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.proxy.webview.CommonWebView;
import com.sdk.ad.base.proxy.webview.WebDownloadListener;
import com.sdk.ad.base.proxy.webview.WebViewClientImpl;
import com.sdk.ad.base.render.AdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Webview广告展示示例
 */
public class AdWebviewTemplate extends RelativeLayout {
    private CommonWebView webView;
    private int adWidth; // 广告宽度
    private int adHeight; // 广告高度

    private AdRenderer adData; // 广告数据
    private AdInteractionListener adListener; // 广告交互监听

    public AdWebviewTemplate(Context context) {
        super(context);
    }


    public AdWebviewTemplate(Context context, AdRequest adSpace, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context);

        // Defaults to full width and 300dp height. Only positive values from the ad request
        // override these, converted from dp. A request with width 0 and height 250 gives
        // MATCH_PARENT by dpToPx(250).
        adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        adHeight = DisplayUtils.dpToPx(300);
        if (adSpace.getAdWidth() > 0) adWidth = DisplayUtils.dpToPx(adSpace.getAdWidth());
        if (adSpace.getAdHeight() > 0) adHeight = DisplayUtils.dpToPx(adSpace.getAdHeight());

        this.adData = adRenderer;
        this.adListener = adListener;

        initAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tells the renderer which view is on screen each time this view is attached.
        adData.attachView(this);
    }

    public Context getResContent() {
        return AdProxy.wrapContext(getContext());
    }

    @Override
    public Resources getResources() {
        return getResContent().getResources();
    }

    private void initAd() {
        // The web view must exist before it is added below and put in the download list.
        initWebView();

        LayoutParams lp = new LayoutParams(adWidth, adHeight);
        lp.topMargin = DisplayUtils.dpToPx(10);
        addView(webView, lp);

        List<View> clickViews = new ArrayList<>();
        // The whole template is the click target, while the web view itself is the download view.
        clickViews.add(this);
        List<View> downloadViews = new ArrayList<>();
        downloadViews.add(webView);

        // Falls back to the top activity when the view was built with a non-activity context.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : AppContext.getTopActivity();
        adData.bindAdView(activity, this, clickViews, downloadViews, null, adListener);

        // Loading comes last, after the click and download bindings are in place.
        webView.loadUrl(adData.getMaterial().getLandingUrl());
    }

    private void initWebView() {
        // Read once and may be null, so each forwarded callback checks it.
        final WebViewClientImpl.WebViewProxy proxy = adData.getWebViewProxy();
        webView = new CommonWebView(getResContent());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setBackgroundColor(!adData.isReady() ? Color.WHITE : Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClientImpl(new WebViewClientImpl.WebViewProxy() {
            @Override
            public void onPageStarted() {
                if (proxy != null) proxy.onPageStarted();
            }

            @Override
            public void onPageFinished() {
                if (proxy != null) proxy.onPageFinished();
            }
        }));
        webView.setDownloadListener(new WebDownloadListener());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
