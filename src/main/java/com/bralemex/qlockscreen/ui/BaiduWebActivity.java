/*
 * Opens one article in a WebView over the lock screen. start passes the address as the url extra,
 * and onCreate builds the view and loads it, closing at once when the extra is missing. Back,
 * whether from the system or the qlock_back button, steps through the view's history before
 * closing the page. onDestroy releases the view.
 */
package com.bralemex.qlockscreen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.gardetro.weatherwhole.R;

/**
 * Shows one news article opened from the feed; back goes through the article's own history first.
 */
public class BaiduWebActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BaiduWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task;
            // without this flag the start throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.qlockscreen_web);
        findViewById(R.id.qlock_back).setOnClickListener(v -> onBackPressed());
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain client keeps link taps inside this view instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.qlock_web)).addView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            // The view has already been added, so onDestroy still destroys it.
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
