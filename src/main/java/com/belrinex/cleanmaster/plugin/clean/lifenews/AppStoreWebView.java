/*
 * WebView that loads pages with JavaScript, DOM storage, geolocation and zoom enabled, and
 * forwards page, progress, error and full-screen events to one WebEventListener. A WebAdJsBridge
 * and a full-screen JS interface are attached only when UrlUtils.isAllowedUrl accepts the current
 * url, and the same check gates every script run through executeJs. Loads go through
 * loadUrlInternal, which can strip a force_origin_url=1 marker and append extraParams. When a
 * SonicWebCallback is set, the inner WebClient routes resource requests and page start and finish
 * to it, and destroy ends the shared SonicWebHelper session.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.belrinex.cleanmaster.plugin.clean.sonic.SonicWebCallback;
import com.belrinex.cleanmaster.plugin.clean.sonic.SonicWebHelper;
import com.belrinex.cleanmaster.plugin.clean.ui.LifeNewsActivity;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.ErrorToastUtils;
import com.qihoo.common.log.Logger2;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppStoreWebView extends SafeWebView {

    public static final String TAG = "AppStoreWebView";
    /**
     * Set by SonicWebHelper.initWebView; while null, requests are not intercepted and page events
     * are not passed to Sonic.
     */
    private SonicWebCallback sonicCallbackRef;

    /**
     * Callbacks for a host screen; with none set, load errors fall back to a toast and SSL errors
     * to the superclass handler.
     */
    public interface WebEventListener {
        /**
         * Returning true stops WebClient from applying its own scheme handling to the url.
         */
        boolean shouldOverrideUrl(WebView view, String url);
        void onPageStarted2(WebView view, String url, Bitmap favicon);
        void onReceivedTitle2(WebView view, String title);
        void onPageFinished2(WebView view, String url);

        void onProgress(WebView view, int progress);

        void onSslError(WebView view, SslErrorHandler handler, SslError error);

        void onConsoleMessage2(ConsoleMessage consoleMessage);

        void onReceivedError2(WebView view, int errorCode, String description, String failingUrl);

        /**
         * Called from the VideoFullscreenHelper listener when the page's video enters or leaves
         * full screen.
         */
        void onFullScreen(boolean bFullScreen);
    }

    private WebAdJsBridge jsBridge;
    private ChromeClient chromeClient;
    private VideoFullscreenHelper fullScreenHelper;

    /**
     * Page url that isAllowedUrl checks before the bridge is attached or any script runs; set by
     * the two-argument constructor or by setUrl.
     */
    private String url;
    /**
     * Set by destroy; once true, loadUrlInternal ignores every load, including posted scripts.
     */
    private boolean destroyed;
    /**
     * Default user agent plus the app suffix; SonicWebHelper reads the same string back from the
     * settings to build its Sonic runtime.
     */
    private String userAgentString;
    private WebEventListener webViewCallback;
    /**
     * Appended verbatim to loaded urls unless the url already contains it, so it has to carry its
     * own ? or & separator.
     */
    public String extraParams;
    private Map<String, String> shareStatInfo;

    private Set<String> pendingUrls = new HashSet<>();

    public AppStoreWebView(Context context) {
        super(context, null);
        initSettings();
        AppStoreWebView.this.clearHistory();
    }

    /**
     * The url is assigned before initSettings because initSettings runs initJsBridge against it.
     */
    public AppStoreWebView(Context context, String url) {
        super(context, null);
        this.url = url;
        initSettings();
        AppStoreWebView.this.clearHistory();
    }

    public ChromeClient getmWebChromeClient(){
        return chromeClient;
    }

    public void setSonicCallback(SonicWebCallback sonicCallback) {
        this.sonicCallbackRef = sonicCallback;
    }

    /**
     * Hands the hosting Activity to the full-screen helper and the bridge, replacing the context
     * they were given when initSettings built them.
     */
    public void bindActivity(Activity activity) {
        if (fullScreenHelper != null) {
            fullScreenHelper.setActivity(activity);
        }
        if (jsBridge != null) {
            jsBridge.setContext(activity);
        }
    }

    /**
     * Rerunning initJsBridge attaches the bridge once the new url passes isAllowedUrl; it never
     * removes an interface attached earlier.
     */
    public void setUrl(String url) {
        this.url = url;
        initJsBridge();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation grants are stored in the parent of a database path, which is the app's
        // databases directory.
        settings.setGeolocationDatabasePath(getContext().getApplicationContext().getDatabasePath(" ").getParent());
        settings.setDomStorageEnabled(true);

        // The suffix is appended once per view at construction; SonicRuntimeImpl later receives
        // this full string as its user agent.
        userAgentString = settings.getUserAgentString() + ";qihooWeather/1.6.1";
        settings.setUserAgentString(userAgentString);

        //启动缓存
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// 5.0版本开始，开启混合内容
        }
        setWebViewClient(new WebClient());

        // The helper must exist before initJsBridge runs, because that method builds the
        // full-screen JS interface from it.
        fullScreenHelper = new VideoFullscreenHelper(this, new VideoFullscreenHelper.FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                if (webViewCallback != null) {
                    webViewCallback.onFullScreen(fullscreen);
                }
            }
        });

        chromeClient = new ChromeClient();

        setWebChromeClient(chromeClient);

        // The bridge is built before initJsBridge so the allowed-url path has an object to attach.
        jsBridge = new WebAdJsBridge(getContext(), this);

        initJsBridge();
        setHorizontalScrollbarOverlay(true);
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Runs after the settings above, so any setting it also touches keeps the value it sets.
        applySafeSettings();
        // Key events reaching the listener go through onKeyDown, so its full-screen and back
        // handling applies and its result decides whether the event is consumed.
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyDown(keyCode, event);
            }
        });
    }


    private void initJsBridge() {
        // Both interfaces and the window.Client alias are installed only for allowed urls; the
        // alias script goes through executeJs, which posts it through ThreadUtils.
        if (UrlUtils.isAllowedUrl(url)) {
            addJavascriptInterface(jsBridge, "QhllCleanWebview");
            executeJs("window.Client=window.QhllCleanWebview");
            addJavascriptInterface(fullScreenHelper.new FullscreenJsInterface(), "FixedFullScreenPlayJavascriptInterface");
        }
    }

    /**
     * Marks the view destroyed first so no load starts during teardown, then leaves full screen,
     * ends the singleton SonicWebHelper session, which is shared by every view, and releases the
     * bridge before the platform destroy.
     */
    @Override
    public void destroy() {
        destroyed = true;
        if (fullScreenHelper != null) {
            fullScreenHelper.hideCustomView();
        }

        SonicWebHelper.getInstance().destroySession();

        releaseJsBridge();
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        loadUrlInternal(url, additionalHttpHeaders, true);
    }

    public void loadUrlInternal(String url, Map<String, String> additionalHttpHeaders, boolean isAddUrlParams) {
        if (!TextUtils.isEmpty(url) && !destroyed) {
            // Only a trailing marker is matched; a marker in the middle of the query is kept, and
            // params are still added.
            if (url.endsWith("force_origin_url=1")) {
                url = url.replace("?force_origin_url=1", "").replace("&force_origin_url=1", "");
                isAddUrlParams = false;
            }
            if (isAddUrlParams) {
                url = resolveUrl(url);
                if (!TextUtils.isEmpty(extraParams) && !url.contains(extraParams)) {
                    url += extraParams;
                }
            }
            super.loadUrl(url, additionalHttpHeaders);
        }
    }



    private ScrollListener scrollListener;
    protected PageProgressListener scrollCallback;
    /**
     * Passed unchanged as the last argument of every onPageScrolled call.
     */
    private int scrollOffset;

    public interface ScrollListener {
        void onScroll(int y);
    }

    public void setOnScroolChangeListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    public void setScrollCallback(PageProgressListener scrollCallback, int scrollOffset){
        this.scrollCallback = scrollCallback;
        this.scrollOffset = scrollOffset;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Reports the current vertical scroll to both listeners before the superclass runs;
        // onPageScrolled always gets zeros for its other three numbers.
        int y = getScrollY();
        if(scrollListener != null){
            scrollListener.onScroll(y);
        }

        if(scrollCallback != null){
           scrollCallback.onPageScrolled(AppStoreWebView.this, 0, 0, 0, scrollOffset);
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The order matters: the full-screen helper may consume the key first. A back press then goes
     * to the page's onBackKeyDown when the bridge's backKeyListenerEnabled flag is set, and next
     * to WebView history. The superclass sees the key only if none of these takes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fullScreenHelper.handleKeyDown(keyCode, event)) {
            return true;
        }
        // Only the down action of back is handled here, so a back key-up passed in by the key
        // listener falls through to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (jsBridge.backKeyListenerEnabled) {
                executeJs("onBackKeyDown()");
                return true;
            }
            if (canGoBack()) {
                goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * History is cleared after the bridge is released, so a destroyed view keeps no back stack.
     */
    private void releaseJsBridge() {
        if (jsBridge != null) {
            jsBridge.release();
        }
        AppStoreWebView.this.clearHistory();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The page's resume hook runs only when the bridge's resumePauseEnabled flag is set, and
     * because it goes through executeJs it also needs an allowed url.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (jsBridge.resumePauseEnabled) {
            executeJs("QhllCleanWebview_onResume()");
        }
        if(Logger2.isDebug()){
            Logger2.debug(TAG, "onResume");
        }
    }

    /**
     * Mirrors onResume with the page's pause hook, under the same two conditions.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (jsBridge.resumePauseEnabled) {
            executeJs("QhllCleanWebview_onPause()");
        }
        if(Logger2.isDebug()){
            Logger2.debug(TAG, "onPause");
        }
    }

    public void setWebViewCallback(WebEventListener webViewCallback) {
        this.webViewCallback = webViewCallback;
    }


    /**
     * Empty scripts are dropped. Others are checked against the url at call time, turned into a
     * loadable URL by buildJsUrl, and loaded in a Runnable posted through ThreadUtils. Any
     * throwable from that load is swallowed and printed only in debug builds.
     */
    public void executeJs(String js) {
        if (TextUtils.isEmpty(js)) {
            return;
        }
        if (UrlUtils.isAllowedUrl(url)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadUrl(buildJsUrl(js));
                    } catch (Throwable t) {
                        if (Logger2.isDebug()) {
                            t.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    public WebAdJsBridge getJavaScriptinterface() {
        return jsBridge;
    }

    /**
     * WebViewClient that lets the listener see navigation, page, error and SSL events, and lets
     * the Sonic callback serve resources and follow page loads.
     */
    private class WebClient extends SafeWebClient {

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // On API 21 and above the Sonic callback may return a response for the request; null
            // lets WebView fetch it from the network.
            return sonicCallbackRef != null ? sonicCallbackRef.interceptRequest(view, request) : null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (sonicCallbackRef != null) {
                sonicCallbackRef.interceptUrl(view, url);
            }
            return null;

        }

        /**
         * Decision order: the listener may claim the url first. Any non-http(s) scheme is then
         * handed to the system as an ACTION_VIEW intent and reported as handled whether or not it
         * opens. Only http(s) urls reach the superclass.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Logger2.isDebug()) {
                Logger2.debug(TAG, "shouldOverrideUrlLoading.url = " + url);
            }

            if (webViewCallback != null) {
                if (webViewCallback.shouldOverrideUrl(view, url)) {
                    return true;
                }
            }

            if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because the view's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException | NullPointerException ignored) {
                    // 当无法跳转第三方应用时,不能影响正常的页面跳转
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * The listener hears of the start before Sonic; the callback supplied by SonicWebHelper
         * does nothing with pageStarted.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewCallback != null) {
                webViewCallback.onPageStarted2(view, url, favicon);
            }

            if(sonicCallbackRef != null){
                sonicCallbackRef.pageStarted(view, url, favicon);
            }
        }

        /**
         * Sonic is told after the listener, and SonicWebHelper's callback passes the finished url
         * to the session client.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webViewCallback != null) {
                webViewCallback.onPageFinished2(view, url);
            }

            if(sonicCallbackRef != null){
                sonicCallbackRef.pageFinished(view, url);
            }
        }

        /**
         * Without a listener, the error description is shown to the user through ErrorToastUtils.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (webViewCallback != null) {
                webViewCallback.onReceivedError2(view, errorCode, description, failingUrl);
            } else {
                ErrorToastUtils.showError(view.getContext(), description);
            }
        }

        /**
         * With a listener, resolving the handler is left to it; otherwise the superclass decides.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (Logger2.isDebug()) {
                Logger2.debug(TAG, "onReceivedSslError.error = " + error + ", handler = " + handler);
            }
            if (webViewCallback != null) {
                webViewCallback.onSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }

    /**
     * Reachable through getmWebChromeClient, with filePathCallback public. Forwards progress,
     * titles and console messages to the listener, handles file choosing, geolocation and JS
     * dialogs, and drives full-screen video.
     */
    public class ChromeClient extends SafeChromeClient {

        /**
         * Pending result callback of the file chooser; it is replaced by each new chooser and
         * cleared when launching fails.
         */
        public ValueCallback<Uri[]> filePathCallback;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webViewCallback != null) {
                webViewCallback.onProgress(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webViewCallback != null) {
                webViewCallback.onReceivedTitle2(view, title);
            }
        }

        /**
         * The listener gets the message, but the superclass still decides the return value.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (Logger2.isDebug()) {
                Logger2.debug(TAG, "onConsoleMessage.level = " + consoleMessage.messageLevel() + ", message = " + consoleMessage.message() + ", lineNumber = " + consoleMessage.lineNumber() + ", sourceId = " + consoleMessage.sourceId());
            }
            if (webViewCallback != null) {
                webViewCallback.onConsoleMessage2(consoleMessage);
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Only a LifeNewsActivity host gets the chooser. An earlier pending callback is
            // answered with null first, so the page's previous request is cancelled rather than
            // left waiting.
            if (getContext() instanceof LifeNewsActivity) {
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(null);
                    this.filePathCallback = null;
                }

                this.filePathCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startFileChooser(intent);
                } catch (ActivityNotFoundException e) {
                    // Returning false after clearing the callback tells WebView that no chooser
                    // was shown.
                    this.filePathCallback = null;
                    Toast.makeText(AppStoreWebView.this.getContext(), "Cannot open file chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        /**
         * Launches with request code 100, so the result comes back to the Activity's
         * onActivityResult under that code. With a non-Activity context nothing is launched, and a
         * missing handler is rethrown for onShowFileChooser to catch.
         */
        public void startFileChooser(Intent intent) {
            // 需要Activity
            if (getContext() != null && getContext() instanceof Activity) {
                try {
                    ((Activity) getContext()).startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        /**
         * Each of the three JS dialog hooks runs the superclass and then returns true, so WebView
         * shows no default dialog of its own.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            super.onJsPrompt(view, url, message, defaultValue, result);
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            super.onJsConfirm(view, url, message, result);
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            super.onJsAlert(view, url, message, result);
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Allowed origins are granted and remembered, because the third argument retains the
            // decision. Other origins are refused without being remembered, so they are prompted
            // again.
            if (UrlUtils.isAllowedUrl(origin)) {
                callback.invoke(origin, true, true);
            } else {
                callback.invoke(origin, false, false);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // The two-argument form forwards with requested orientation 0, so both paths end in
            // fullScreenHelper.enterFullscreen.
            onShowCustomView(view, 0, customViewCallback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
            fullScreenHelper.enterFullscreen(view, requestedOrientation, callback);
        }

        @Override
        public void onHideCustomView() {
            fullScreenHelper.exitFullscreen();
        }
    }

    public void setShareStatInfo(Map<String, String> shareStatInfo) {
        this.shareStatInfo = shareStatInfo;
    }

    public Map<String, String> getShareStatInfo() {
        return shareStatInfo;
    }

    public void onJsEvent(String name, String params) {
    }

    /**
     * Returns the url unchanged; loadUrlInternal applies it before appending extraParams.
     */
    private String resolveUrl(String url) {
        return url;
    }

}
