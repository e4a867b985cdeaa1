/*
 * Process-wide helper that keeps one preloaded AppStoreWebView, one Sonic session and that
 * session's client. openPage builds the view on first use, creating the Sonic engine once with the
 * view's user agent, then lays the view out at screen size, sets its url and starts a session. The
 * view's client then asks the session for resources and reports page finishes through
 * sonicCallback. destroySession ends the session and destroys the held view, and every
 * AppStoreWebView.destroy calls it.
 */
package com.belrinex.cleanmaster.plugin.clean.sonic;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.belrinex.cleanmaster.plugin.clean.lifenews.AppStoreWebView;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.common.log.Logger2;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

public class SonicWebHelper {

    private SonicSession sonicSession;
    private SonicSessionClientImpl sonicClient = null;
    private AppStoreWebView webView;

    /**
     * Lazy holder: the instance is built on the first getInstance call, and class initialization
     * makes that happen only once.
     */
    private static class InstanceHolder {
        final static SonicWebHelper instance = new SonicWebHelper();
    }

    public static SonicWebHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Any previous session is destroyed first. If the engine returns no session, the page is
     * loaded directly in the WebView instead of through Sonic.
     */
    public void loadSonicPage(WebView webView, String url) {
        if (null != sonicSession) {
            sonicSession.destroy();
        }
        sonicSession = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());
        if (null != sonicSession) {
            sonicClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicClient);
        } else {
            Logger2.error("SonicHelper", "create session fail!");
        }

        if (null != sonicSession && null != sonicClient) {
            sonicClient.setWebView(webView);
            // clientReady lets the session start loading into the WebView that was set just before
            // it.
            sonicClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }
    }

    public void destroySession() {
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        if (null != sonicClient) {
            sonicClient.releaseWebView();
        }
        // Cleared before destroy: AppStoreWebView.destroy calls back into destroySession.
        AppStoreWebView view = webView;
        webView = null;
        if (null != view) {
            view.destroy();
        }
    }



    public void initWebView(Context context) {
        webView = new AppStoreWebView(context);
        webView.setSonicCallback(sonicCallback);
        // The engine is created only when none exists yet; later views reuse it, so its user agent
        // is the one taken from the first view.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(context.getApplicationContext(), webView.getSettings().getUserAgentString()), new SonicConfig.Builder().build());
        }
    }

    /**
     * The first context builds the view; later calls return that same view whatever context they
     * pass.
     */
    public AppStoreWebView getWebView(Context context) {
        if (webView == null) {
            initWebView(context);
        }
        return webView;
    }

    public static void openPage(Context context, String url) {
        AppStoreWebView webView = SonicWebHelper.getInstance().getWebView(context);
        int width = ClientInfo.getScreenWidth(context);
        int height = ClientInfo.getScreenHeight(context);
        // Measuring and laying out at full screen size gives the view real dimensions before it is
        // attached to any window.
        webView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        webView.layout(0, 0, width, height);
        // setUrl comes before the load so the JS bridge is attached when the url is allowed.
        webView.setUrl(url);
        SonicWebHelper.getInstance().loadSonicPage(webView, url);
    }

    private final SonicWebCallback sonicCallback = new SonicWebCallback() {
        @Override
        public void pageFinished(WebView view, String url) {
            if (null != sonicSession) {
                sonicSession.getSessionClient().pageFinish(url);
            }
        }

        @Override
        @TargetApi(21)
        public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return interceptUrl(view, url);
        }

        @Override
        public WebResourceResponse interceptUrl(WebView view, String url) {
            // Without a session or a session client, null lets WebView fetch the url from the
            // network.
            if (sonicSession != null && sonicSession.getSessionClient() != null) {
                return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
            }
            return null;
        }

        @Override
        public void pageStarted(WebView view, String url, Bitmap favicon) {
        }
    };
}
