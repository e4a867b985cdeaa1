/*
 * Hosts a web page inside a fragment and builds it lazily. The fragment forwards its lifecycle
 * calls here, and the delegate inflates a layout. On the first visible moment it binds a web view
 * into that layout, wires loading, retry and title views to the web view's events, and loads the
 * URL from the fragment's arguments. All settings are read from the fragment's argument Bundle,
 * which createArguments builds. The needed order is createView, then a visible onUserVisible or
 * resume call that runs init once, and destroy at the end, after which the methods that need the
 * web view do nothing.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.device.DensityUtils;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.sonic.SonicWebHelper;
import com.belrinex.cleanmaster.plugin.clean.ui.LifeNewsActivity;
import com.qihoo.common.log.Logger;
import com.qihoo.utils.AppContext;

public class LifeNewsWebDelegate {

    /**
     * The owning fragment; arguments, host activity, resources and visibility are all read through
     * it on every call.
     */
    LifeNewsWebFragment fragment;

    private boolean showTitle;

    /**
     * Set by loadPage once the URL has been requested, so the request is not repeated.
     */
    private boolean loaded = false;
    /**
     * Set at the start of init, before binding, so a later init call returns even if binding ended
     * early.
     */
    private boolean initialized = false;
    private String pageId;

    private AppStoreWebView webView;

    private String url;
    public boolean pageFinished = false;

    private LinearLayout backLayout;
    private TextView titleView;
    private LifeNewsActivity activity;

    private View loadingLayout;
    private View retryLayout;
    private TextView retryText;
    private View retryButton;

    /**
     * Passed with pageListener both to the scroll callback and to onPageSelected when a page
     * finishes.
     */
    private int pageIndex;
    protected PageProgressListener pageListener;
    private View rootView;
    private PageUrlCallback hostListener;

    public LifeNewsWebDelegate(LifeNewsWebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 创建参数
     */
    public static Bundle createArguments(String url, String pageId, String pageLabel, Boolean pageInner, Boolean showTitle, boolean usePreload) {
        // The keys written here are read back by loadPage, bindViews, getPageId, getPageLabel and
        // isPageInner. Keys such as KEY_STAT_EXTRA or the scrollbar and background flags are not
        // set, so reads fall back to null for strings or to the default given at the read.
        Bundle args = new Bundle();
        args.putString("KEY_URL", url);
        args.putString("KEY_PAGE_ID", pageId);
        args.putString("KEY_PAGE_LABEL", pageLabel);
        args.putBoolean("KEY_PAGE_INNER", pageInner);
        args.putBoolean("title", showTitle);
        args.putBoolean("USE_SONIC", usePreload);
        return args;
    }

    public void attach(Activity activity) {
        // Only a LifeNewsActivity is kept; for any other host the field stays null, and the
        // success/fail reporting and the title bar in the callbacks are skipped.
        if(activity instanceof LifeNewsActivity) {
            this.activity = (LifeNewsActivity) activity;
        }
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached and returned on later calls, so the views bound by init stay
        // the ones shown if the fragment asks for its view again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(ResourceIds.LayoutRes2.webview_fragment, container, false);
        return rootView;
    }

    /**
     * Runs at most once, and only after createView has inflated the root; initialized is set
     * before binding, so a failure inside bindViews is not retried.
     */
    private void init() {
        if (initialized) return;
        if (rootView == null) return;
        initialized = true;

        bindViews();

        loadPage();
    }

    private void bindViews() {
        FrameLayout webviewContainer = rootView.findViewById(ResourceIds.Id.webviewcontainer);
        backLayout = rootView.findViewById(ResourceIds.Id.back_ll);
        titleView = rootView.findViewById(ResourceIds.Id.clean_end_title);
        try {
            url = getArgs().getString("KEY_URL");
            // With USE_SONIC the web view comes from SonicWebHelper and may already sit in another
            // parent, which is why it is detached below; otherwise a new view is built for the
            // URL.
            if (getArgs().getBoolean("USE_SONIC")) {
                webView = SonicWebHelper.getInstance().getWebView(getHostActivity());
            } else {
                webView = new AppStoreWebView(getHostActivity(), url);
            }
            webView.bindActivity(getHostActivity());
            webView.extraParams = getArgs().getString("KEY_STAT_EXTRA");

        } catch (RuntimeException e) {
            // parseInitError decides whether this is a recognised web view startup error. Other
            // errors are rethrown; recognised ones show the returned message, finish the host
            // activity and skip the rest of binding.
            Pair<Boolean, String> pair = SafeWebView.parseInitError(e);
            if (!pair.first) {
                throw e;
            }
            Toast.makeText(getHostActivity(), pair.second, Toast.LENGTH_SHORT).show();
            getHostActivity().finish();
            return;
        }
        webView.setVerticalScrollBarEnabled(getArgs().getBoolean("KEY_SEARCH_SHOW_V_SCROLLBAR", false));
        webView.setHorizontalScrollBarEnabled(getArgs().getBoolean("KEY_SEARCH_SHOW_H_SCROLLBAR", true));

        if (getArgs().getBoolean("KEY_IS_TRANSLUCENT_BG", false) ||
                getArgs().getBoolean("KEY_IS_FROM_EVENT", false)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.onJsEvent(getPageId(), getPageLabel());
        // A view can have only one parent and addView throws if it already has one, so a reused
        // web view is detached first.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        webviewContainer.addView(webView);

        webView.setScrollCallback(pageListener, pageIndex);
        final ProgressBar progressBar = rootView.findViewById(ResourceIds.Id.web_loading_view);
        loadingLayout = rootView.findViewById(ResourceIds.Id.common_loading_layout);
        retryLayout = rootView.findViewById(ResourceIds.Id.common_retry_layout);
        retryText = rootView.findViewById(ResourceIds.Id.common_refresh_retry_content);
        retryButton = retryLayout.findViewById(ResourceIds.Id.common_refresh_retry);
        // Captured before any handler changes the text, so onReceivedError2 can restore the
        // layout's own text after onSslError replaced it.
        final CharSequence defaultRetryText = retryText.getText();

        webView.setWebViewCallback(new AppStoreWebView.WebEventListener() {
            @Override
            public void onPageStarted2(WebView webView, String url, Bitmap bitmap) {
                retryLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished2(WebView webView, String url) {
                // On finish this reports success, passes the URL to the host listener, marks the
                // page finished, injects the padding script, notifies the page listener and then
                // hides the in-page loader.
                if (activity != null) {
                    activity.reportShowSuccess();
                }
                if (hostListener != null) {
                    hostListener.onUrlChanged(webView, url);
                }
                pageFinished = true;
                applyPagePadding();
                if (pageListener != null) {
                    pageListener.onPageSelected(pageIndex);
                }
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError2(WebView webView, int i, String s, String s1) {
                if (activity != null) {
                    activity.reportShowFail();
                }
                // Gravity and text are reset because onSslError may have left them left-aligned
                // with its own message; retry here reloads the current page.
                retryText.setGravity(Gravity.CENTER);
                retryText.setText(defaultRetryText);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LifeNewsWebDelegate.this.webView.reload();
                    }
                });
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrl(WebView webView, String s) {
                return false;
            }

            @Override
            public void onSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                final String url = sslError.getUrl();
                retryText.setGravity(Gravity.LEFT);
                retryText.setText("发生SSL错误");
                // The SSL load is cancelled rather than continued, and the retry button loads the
                // URL reported by the error.
                sslErrorHandler.cancel();
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LifeNewsWebDelegate.this.webView.loadUrl(url);
                    }
                });
                retryLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedTitle2(WebView webView, String s) {
                // The title bar appears only for a LifeNewsActivity host with the title argument
                // set; its text comes from the activity, not from the received page title.
                if (activity != null && showTitle && LifeNewsWebDelegate.this.webView != null) {
                    backLayout.setVisibility(View.VISIBLE);
                    titleView.setText(activity.getPageTitle());
                    backLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Back steps through the web view's history first, and leaves through
                            // the activity only when there is no history.
                            if (LifeNewsWebDelegate.this.webView.canGoBack()) {
                                LifeNewsWebDelegate.this.webView.goBack();
                            } else {
                                activity.onBackPressed();
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(WebView webView, int i) {
                // Inner pages use the full loading layout, other pages the thin progress bar, and
                // both hide at 100. For example, progress 40 on a non-inner page shows the bar at
                // 40, and 100 then hides it.
                if (isPageInner()) {
                    if (i == 100) {
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (i == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setProgress(i);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFullScreen(boolean b) {

            }

            @Override
            public void onConsoleMessage2(ConsoleMessage s) {
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are only logged, and only when Logger is in debug mode; nothing is
                // fetched here.
                if (Logger.isDebug()) {
                    Logger.d("WebViewFragment", "setDownloadListener.onDownloadStart.url = " + url
                            + ", userAgent = " + userAgent
                            + ", contentDisposition = " + contentDisposition
                            + ", mimetype = " + mimetype
                            + ", contentLength = " + contentLength);
                }
            }
        });
    }

    private void applyPagePadding() {
        // Padding is applied only when a page listener is set.
        if (pageListener != null) {
            // The || assignment defines the JS function only if the page does not already have it,
            // so later page finishes reuse one definition. The function scales both values by
            // lib.layout.dpr when that exists, shifts the body down by top with a translate3d
            // transform, and adds bottom to the body's computed bottom padding.
            String js = "window.AndroidWebview_setPagePadding = window.AndroidWebview_setPagePadding || function(top, bottom) {\n" +
                    "    if (window.lib && lib.layout) {\n" +
                    "        top = top * lib.layout.dpr;\n" +
                    "        bottom = bottom * lib.layout.dpr;\n" +
                    "    }\n" +
                    "\n" +
                    // 上下padding
                    "    var bd = document.body;\n" +
                    "    var tt = 'translate3d(0, ' + top + 'px,0)';\n" +
                    "    bd.style.transform = tt;\n" +
                    "    bd.style.webkitTransform = tt;\n" +
                    "\n" +
                    "    bottom = parseInt(getStyle('paddingBottom'), 10) + bottom;\n" +
                    "    bd.style.paddingBottom = bottom + 'px';\n" +
                    "\n" +
                    "    function getStyle(prop) {return window.getComputedStyle(bd)[prop]}\n" +
                    "};\n";
            runJavaScript(js);

            // Top and bottom both use the same dimension resource, converted from pixels with
            // DensityUtils.pxToDp and truncated to int.
            int paddingTop = (int) DensityUtils.pxToDp(AppContext.getContext(), getAppResources().getDimensionPixelSize(ResourceIds.Dimen.select_asset_dialog_height));

            int paddingBottom = (int) DensityUtils.pxToDp(AppContext.getContext(), getAppResources().getDimensionPixelSize(ResourceIds.Dimen.select_asset_dialog_height));
            // Example: a call with (50, 50) on a page whose lib.layout.dpr is 2 translates the
            // body 100px down and raises a computed bottom padding of 16px to 116px.
            runJavaScript(String.format("AndroidWebview_setPagePadding(%1$d,%2$d)", paddingTop, paddingBottom));
        }
    }

    public void onUserVisible(Boolean isVisibleToUser) {
        // Only the first visible signal triggers init; hiding the fragment later does not pause or
        // unload the page.
        if (isVisibleToUser && !initialized) {
            init();
        }
    }

    public void destroy() {
        // The callback is cleared before destroy so the web view stops holding these handlers; the
        // nulled field then makes pause, runJavaScript and scrollToTop do nothing.
        if (webView != null) {
            webView.setWebViewCallback(null);
            webView.destroy();
            webView = null;
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        // Covers a visibility hint that the fragment ignored because it was not yet added: init
        // then runs on the first resume while the fragment is visible.
        if (isUserVisible() && !initialized) {
            init();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    private void loadPage() {
        // Returns early if the page is already loaded or if binding left no web view.
        if (loaded || webView == null) {
            return;
        }
        showTitle = getArgs().getBoolean("title");
        url = getArgs().getString("KEY_URL");
        // On the Sonic path no loadUrl is issued here; loaded is still set, so this body runs
        // once.
        if (!getArgs().getBoolean("USE_SONIC")) {
            webView.loadUrl(url);
        }
        loaded = true;

        if (isPageInner()) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected String getPageId() {
        // The id is read from the arguments lazily and cached; an empty id, or one equal to the
        // given string resource, yields null.
        if (TextUtils.isEmpty(pageId)) {
            pageId = getArgs().getString("KEY_PAGE_ID");
        }

        if (TextUtils.isEmpty(pageId) ||
                getAppResources().getString(ResourceIds.StringRes2.accessability_dialog_message).equals(pageId)) {
            return null;
        } else {
            return pageId;
        }
    }

    protected String getPageLabel() {
        if (!TextUtils.isEmpty(getArgs().getString("KEY_PAGE_LABEL"))) {
            return getArgs().getString("KEY_PAGE_LABEL");
        }
        return null;
    }

    protected boolean isPageInner() {
        return getArgs().getBoolean("KEY_PAGE_INNER");
    }

    public void runJavaScript(String js) {
        if (webView != null) {
            webView.executeJs(js);
        }
    }

    public void scrollToTop(int scrollToY, boolean smoothScroll) {
        if (smoothScroll && webView != null) {
            // The scroll is posted to the view's queue, and the field is checked again inside
            // because destroy may null it before the Runnable runs. Only the smooth case scrolls,
            // and it always goes to 0,0.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.scrollTo(0, 0);
                    }
                }
            });
        }
    }

    public final Bundle getArgs() {
        return fragment.getArguments();
    }

    public final Activity getHostActivity() {
        return fragment.getActivity();
    }

    public boolean isUserVisible() {
        return fragment.getUserVisibleHint();
    }

    public final Resources getAppResources() {
        return fragment.getResources();
    }

}
