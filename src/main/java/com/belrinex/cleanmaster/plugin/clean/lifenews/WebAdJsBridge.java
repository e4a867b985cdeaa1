/*
 * JavaScript bridge for a page shown in an AppStoreWebView. It lays native ads over slots the page
 * reserves, and it lets the page close the host activity, open pages in LifeNewsActivity, set two
 * flags, and show or hide the ad containers. Bridge calls arrive off the main thread, so view work
 * is posted to uiHandler. After release() clears webView and context, posted tasks and ad
 * callbacks check those fields before use. When an ad comes back empty, fails or is closed,
 * removeAdViews tells the page to drop its reserved slot and moves later containers up by the
 * freed height. The static firstLoadPending flag makes the first ad result, loaded or failed,
 * across all instances call LockScreenBriefingUtil.showLifeNews once until it is reset.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.device.DensityUtils;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ui.LifeNewsActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.gardetro.cleanmaster.view.InterceptLinearLayout;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.ErrorToastUtils;
import com.qihoo.common.log.Logger;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebAdJsBridge {

    /**
     * Set from the page through setOnBackKeyDownListenner; any non-zero flag enables it.
     */
    public boolean backKeyListenerEnabled;
    private Context context;
    private AppStoreWebView webView;
    /**
     * Gap above each ad container: the container starts this far above the page's top and its
     * height includes it. At density 2 this is 60 px.
     */
    private int paddingPx = DensityUtils.dpToPx(30.0F);
    public boolean resumePauseEnabled;
    /**
     * Static, so one pending state is shared by every bridge instance; getAndSet(false) lets only
     * the first ad result trigger showLifeNews.
     */
    private static AtomicBoolean firstLoadPending = new AtomicBoolean(true);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public WebAdJsBridge(Context context, AppStoreWebView view) {
        this.context = context;
        this.webView = view;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    @JavascriptInterface
    public void close() {
        // A MainActivity runs its own back handling; any other Activity is finished. A
        // non-Activity or null context (after release) does nothing.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).onBackPressed();
                    } else {
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void setResumePauseLinnersenr(int flag) {
        resumePauseEnabled = flag != 0;
    }

    @JavascriptInterface
    public void setOnBackKeyDownListenner(int flag) {
        backKeyListenerEnabled = flag != 0;
    }

    public void release() {
        this.webView = null;
        this.context = null;
    }

    @JavascriptInterface
    public void showMessage(String message) {
        Logger.log("JavascriptWebView", "showMessage");
        ErrorToastUtils.showToast(context, message);
    }

    /**
     * Re-arms or disarms the one-time showLifeNews call made on the next ad result.
     */
    public static void setFirstLoadPending(boolean firstLoadPending) {
        WebAdJsBridge.firstLoadPending.set(firstLoadPending);
    }

    @JavascriptInterface
    public void addAdToWebView(final String adServer, final String codeId, String adConfig, final int width, final int y,
            final int x, final int top, final int index) {

        // Bridge calls come on the WebView's own thread; the views are made and added on the main
        // thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("JavascriptWebView", "addAdToWebView: " + adServer + ":" + codeId + ":" + adConfig);
                if (webView == null || context == null) {
                    return;
                }

                // Worked example: top 500, y 400, padding 60 gives a container at adTop 440 and
                // totalHeight 460. Removing a failed ad frees totalHeight minus padding, which is
                // y (400).
                final int offset = y;
                int adTop = top - paddingPx;
                final InterceptLinearLayout adLayout = new InterceptLinearLayout(context);
                // The container is added to the WebView right away, before the ad loads, so the
                // child order in the WebView follows the order of addAdToWebView calls.
                adLayout.setMode(2);
                AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, ViewGroup.
                        LayoutParams
                        .WRAP_CONTENT, x, adTop);
                webView.addView(adLayout, params);
                int totalHeight = paddingPx + offset;
                // The tag holds the container's top as an Integer; removeAdViews casts every later
                // child's tag to Integer and shifts it.
                adLayout.setTag(adTop);
                adLayout.setBackgroundColor(Color.TRANSPARENT);

                AdSdk.loadAd(context, "", new AdLoadListener() {
                    @Override
                    public void onAdLoaded(final AdInfo adInfo, List<View> views) {
                        // An empty result is treated like a failure: the reserved slot is removed
                        // and the transparent container stays in the WebView.
                        if (views == null || views.size() <= 0) {
                            removeAdViews(totalHeight - paddingPx, index, webView);
                        } else {
                            Log.d("JavascriptWebView", "load" + adInfo.getCodeId());
                            View adView = views.get(0);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.
                                    LayoutParams.WRAP_CONTENT);
                            adLayout.addView(adView, lp);
                            // Only the first returned view is used; the container turns white once
                            // it holds an ad.
                            adLayout.setBackgroundColor(Color.WHITE);
                            adjustHeight(totalHeight, adLayout, adView);
                        }
                        if (firstLoadPending.getAndSet(false)) {
                            LockScreenBriefingUtil.showLifeNews();
                        }
                        if (context != null) {
                            StatsReporter.reportLockPop("request_yes", adInfo.getCodeId());
                        }
                    }

                    @Override
                    public void onAdFailed(AdInfo adInfo, final int i, final String s) {
                        // A failure reported with null AdInfo removes nothing and reports nothing.
                        if (adInfo != null) {
                            Log.d("JavascriptWebView", "error" + adInfo.getCodeId() + s + i);
                            removeAdViews(totalHeight - paddingPx, index, webView);
                        }
                        if (firstLoadPending.getAndSet(false)) {
                            LockScreenBriefingUtil.showLifeNews();
                        }
                        if (context != null && adInfo != null) {
                            StatsReporter.reportLockPop("request_no", adInfo.getCodeId());
                        }
                    }
                }, new AdInteractionListener() {
                    @Override
                    public void onAdShow(AdInfo adInfo, View adView) {
                        if (context != null) {
                            RemoteConfigManager.sendTestRequest(context, "");
                            StatsReporter.reportLockPop(AppInfo.getAdPlatformCode(adInfo.getAdProvider())
                                    + "", adInfo.getCodeId());
                        }
                    }

                    @Override
                    public void onRenderFail(AdInfo adInfo, int i, String s) {

                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo, View adView) {
                        if (context != null) {
                            RemoteConfigManager.sendTestRequest(context, "");
                            StatsReporter.reportLockPop(AppInfo.getAdPlatformCode(adInfo.getAdProvider()) +
                                    "_click", adInfo.getCodeId());
                        }
                    }

                    @Override
                    public void onVideoError(AdInfo adInfo, int i, String s) {

                    }

                    @Override
                    public void onAdCreativeClicked(AdInfo adInfo, View adView) {
                        if (context != null) {
                            StatsReporter.reportLockPop(AppInfo.getAdPlatformCode(adInfo.getAdProvider())
                                    + "_click", adInfo.getCodeId());
                        }
                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo, View adView) {
                        // Closing the ad frees its slot just as a failed load does.
                        removeAdViews(totalHeight - paddingPx, index, webView);
                        if (context != null) {
                            StatsReporter.reportLockPop(AppInfo.getAdPlatformCode(adInfo.getAdProvider())
                                    + "_close", adInfo.getCodeId());
                        }
                    }

                    @Override
                    public void onVideoStart(AdInfo adInfo, View adView) {

                    }

                    @Override
                    public void onVideoPause(AdInfo adInfo, View adView) {

                    }

                    @Override
                    public void onVideoComplete(AdInfo adInfo, View adView) {

                    }

                }, null);
            }
        });
    }

    @JavascriptInterface
    public void sendLifeNewsStartStat() {
        RemoteConfigManager.sendTestRequest(context, "");
    }

    @JavascriptInterface
    public void openPage(String url) {
        Logger.log("JavascriptWebView", "openPage ：" + url);
        openPage1(url, -1);
    }

    @JavascriptInterface
    public void openPage1(final String url, final int height) {
        // The height parameter is not used; openPage passes -1.
        final Class<? extends LifeNewsActivity> activityClass = ActivityClassResolver.resolveActivityClass(url);
        Intent mIntent = new Intent(context, activityClass);
        mIntent.putExtra("url", url);
        mIntent.putExtra("title", true);
        // The component is built against the plugin application's context, so the activity class
        // resolves in that package.
        ComponentName cop = new ComponentName(CleanPluginApplication.getAppContext(), activityClass);
        mIntent.setComponent(cop);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; any
        // exception from startActivity is swallowed.
        if (!(context instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(mIntent);
        } catch (Exception e) {
            ;
        }
    }

    private void adjustHeight(final int h, final InterceptLinearLayout layout, final View child) {
        // Posted to the child so its measured height is read after layout. Example: h 460, padding
        // 60, child 450 tall gives finalH 510; the child is cut by 50 to 400, so child plus
        // padding equals h.
        child.post(new Runnable() {
            @Override
            public void run() {
                int finalH = child.getHeight() + paddingPx;
                Logger.log("JavascriptWebView", "height:finalHeight," + finalH + ":" + h);
                if (finalH > h) {
                    if (child != null) {
                        ViewGroup.LayoutParams lp = child.getLayoutParams();
                        lp.height = child.getHeight() - (finalH - h);
                        child.getLayoutParams().height = lp.height;
                        child.setLayoutParams(lp);
                    } else {
                        float scale = finalH == 0 ? (float) h / h : (float) h / finalH;
                        child.setScaleY(scale < 0.75f ? 0.75f : scale);
                    }
                    Logger.log("JavascriptWebView", "ScaleY," + (finalH == 0 ? (float) h / h : (float) h / finalH));
                }

                // The container height is set to h whether or not the child was shrunk.
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) layout.getLayoutParams();
                lp.height = h;
                layout.setLayoutParams(lp);
            }
        });

    }

    /**
     * The height argument is the freed slot height (y). Example: with height 400 and index 0, a
     * later container at y 1200 moves to 800 and its tag drops by 400.
     */
    private void removeAdViews(int height, int index, WebView webView) {
        if (webView == null || this.webView == null) {
            return;
        }
        Log.d("JavascriptWebView", "removeAd: ");
        // The page is told to drop its reserved view for this index before the native containers
        // are moved.
        this.webView.executeJs("removeNativeAdReservedView(" + index + ")");
        if (webView.getChildCount() > index) {
            // Only children after index are shifted, and the loop stops at the first GONE child,
            // so nothing moves while hideWebViewAd has hidden them.
            for (int i = index + 1; i < webView.getChildCount(); i++) {
                View child = webView.getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    break;
                }
                AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) child.getLayoutParams();
                child.setTag((Integer) child.getTag() - height);
                lp.y -= height;
                child.setLayoutParams(lp);
            }
            ((AbsoluteLayout.LayoutParams) webView.getChildAt(index).getLayoutParams()).height = 0;
        }
    }

    @JavascriptInterface
    public void hideWebViewAd() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every child of the WebView is hidden, not only the ad containers.
                if (webView != null && webView.getChildCount() > 0) {
                    for (int i = 0; i < webView.getChildCount(); i++) {
                        webView.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void showWebViewAd() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.getChildCount() > 0) {
                    for (int i = 0; i < webView.getChildCount(); i++) {
                        webView.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
