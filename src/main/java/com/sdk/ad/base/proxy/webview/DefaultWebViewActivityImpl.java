/*
 * Shows a single URL full screen in a WebView, with an optional title bar whose text follows the
 * page title. start() stores the URL and the title-bar flag in intent extras under "url" and
 * "showTitleBar", and onCreate reads them back, so both sides must use the same keys. onCreate
 * sets up the window, layout and WebView before loading. The lifecycle methods pass pause, resume
 * and destroy on to the WebView, and both back paths walk the page history before closing.
 */
package com.sdk.ad.base.proxy.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.resources.ResourceIds;
import com.qihoo.common.log.Logger2;
public class DefaultWebViewActivityImpl extends Activity implements View.OnClickListener, TitleWebChromeClient.TitleCallback {

    private WebView webView;
    private View titleBar;
    private TextView titleView;
    private ImageView backButton;

    public static void start(Context context, String url, boolean showTitleBar) {

        // An empty or null URL returns without starting anything, and a failure to start is
        // swallowed below, so callers get no signal in either case.
        if (TextUtils.isEmpty(url)) {
            if (Logger2.isDebug()) {
                Log.e("DefaultWebViewActivity", "Url is empty!");
            }
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar);
        intent.setClass(context, com.sdk.ad.base.proxy.webview.DefaultWebViewActivityImpl.class);

        // 非activity启动，没有task，因此需要添加flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Throwable throwable) {
            if (Logger2.isDebug()) {
                Log.e("DefaultWebViewActivity", "Failed to start activity!", throwable);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are two checks: a missing extra, and an extra that is present but null or empty,
        // both finish the activity before any view is created.
        if (!getIntent().hasExtra("url")) {
            if (Logger2.isDebug()) {
                Log.e("DefaultWebViewActivity", "Url is empty!");
            }
            finish();
            return;
        }
        String url = getIntent().getStringExtra("url");
        boolean showTitleBar = getIntent().getBooleanExtra("showTitleBar", false);

        if (TextUtils.isEmpty(url)) {
            if (Logger2.isDebug()) {
                Log.e("DefaultWebViewActivity", "Url is empty!");
            }
            finish();
            return;
        }
        if (Logger2.isDebug()) {
            Log.i("DefaultWebViewActivity", "Open page " + url);
        }

        Window window = getWindow();
        // requestFeature must run before setContentView; otherwise Android throws because content
        // has already been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen, shown above the lock screen and turning the screen on, so the page appears
        // even on a locked or dark device.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; // LayoutParams.FLAG_FULLSCREEN
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        params.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;

        setContentView(ResourceIds.LayoutIds.activity_default_web_view_impl);

        webView = findViewById(ResourceIds.ViewIds.webview);
        titleBar = findViewById(ResourceIds.ViewIds.title_bar);
        titleView = findViewById(ResourceIds.ViewIds.title);
        backButton = findViewById(ResourceIds.ViewIds.back);

        // The flag defaults to false, so a caller that omits it gets no title bar.
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);

        // Clients and settings are applied before loadUrl so that the first load already uses
        // them.
        setupWebView();
        webView.loadUrl(url);
    }

    private void setupWebView() {
        // The chrome client reports page titles back to onReceivedTitle on this activity.
        TitleWebChromeClient titleWebChromeClient = new TitleWebChromeClient();
        titleWebChromeClient.setTitleCallback(this);
        webView.setWebChromeClient(titleWebChromeClient);
        webView.setWebViewClient(new WebViewClientImpl());
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new WebDownloadListener());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode and MIXED_CONTENT_COMPATIBILITY_MODE exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Resolves a file inside the app's databases directory and takes its parent, which gives
        // that directory itself as the geolocation store.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDatabasePath(" ").getParent());
        webSettings.setDomStorageEnabled(true);
        // Replaces the whole user agent string instead of appending to the default one.
        webSettings.setUserAgentString("qh_ad_sdk");
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
    }


    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The field is null when onCreate finished early before the view was looked up. Finishing
        // inside onCreate goes straight to onDestroy, so onPause and onResume never meet that
        // case.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReceivedTitle(String title) {
        // Updates the title view whether or not the bar is visible.
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ViewIds.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // With no history left, the default back handling finishes the activity; any exception it
        // throws is ignored.
        try {
            super.onBackPressed();
        } catch (Throwable e) {
        }
    }
}
