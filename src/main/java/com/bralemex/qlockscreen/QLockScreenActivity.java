/*
 * Shows the news feed over the lock screen and decides where taps on its links go. onCreate counts
 * the page as shown in QLockScreenManager, sets the date and the settings button, then builds a
 * WebView and loads the address from HomeUrlProvider. onDestroy undoes the count and destroys the
 * view. FeedClient shares the pageLoaded flag with the activity. Navigation before the first page
 * finishes stays in the view. After that, each tap is reported and passed either to the host's
 * handler or to BaiduWebActivity.
 */
package com.bralemex.qlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralemex.qlockscreen.api.LockScreenConfig;
import com.bralemex.qlockscreen.api.LockScreenSDK;
import com.bralemex.qlockscreen.common.ConfigFlags;
import com.bralemex.qlockscreen.common.HomeUrlProvider;
import com.bralemex.qlockscreen.common.LockScreenStats;
import com.bralemex.qlockscreen.log.Logger;
import com.bralemex.qlockscreen.manager.QLockScreenManager;
import com.bralemex.qlockscreen.ui.BaiduWebActivity;
import com.bralemex.qlockscreen.ui.QLockSettingActivity;
import com.gardetro.weatherwhole.R;

/**
 * The lock-screen news page: today's date and the news feed, above the lock screen. Links the
 * user opens go to the module's web page, or to the host when it handles them itself.
 */
public class QLockScreenActivity extends Activity {
    /**
     * Made in code and added to the qlock_web frame, and destroyed in onDestroy so it does not
     * outlive the page.
     */
    private WebView webView;
    /**
     * Set by the first onPageFinished and never cleared, so it separates the feed's own loading
     * from later user taps.
     */
    private boolean pageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy; the manager's isShowing is true while this count
        // is above zero.
        QLockScreenManager.getInstance().onPageShown(true);
        // Lets this window appear above the keyguard without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.qlockscreen_activity);
        ((TextView) findViewById(R.id.qlock_date)).setText(
                DateFormat.format("MM/dd EEEE", System.currentTimeMillis()));
        findViewById(R.id.qlock_settings).setOnClickListener(
                v -> startActivity(new Intent(this, QLockSettingActivity.class)));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new FeedClient());
        ((FrameLayout) findViewById(R.id.qlock_web)).addView(webView);
        String url = HomeUrlProvider.getInstance().getHomeUrl();
        Logger.d("QLockScreen", "load " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        QLockScreenManager.getInstance().onPageShown(false);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    private class FeedClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!pageLoaded) {
                // still loading: a redirect of the feed itself
                return false;
            }
            LockScreenStats.report("qlockscreen_002");
            LockScreenConfig config = LockScreenSDK.getInstance().getConfig();
            // The host's handler is used only if one was set when LockScreenSDK.init ran
            // (homeClickEnabled) and the current config still has it; its return value then
            // decides whether this view loads the url.
            if (ConfigFlags.homeClickEnabled && config != null && config.homeWebViewClick != null) {
                return config.homeWebViewClick.shouldOverrideUrlLoading(view, url);
            }
            // Otherwise the article opens in its own page, and returning true keeps the feed where
            // it is.
            BaiduWebActivity.start(view.getContext(), url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!pageLoaded) {
                pageLoaded = true;
                // Reported once per page, on the first finished load only.
                LockScreenStats.report("qlockscreen_001");
            }
        }
    }
}
