/*
 * Host runtime for the Sonic engine. It hands Sonic the user agent given at construction, the
 * account from ClientInfo, WebView cookies through CookieManager, Android logging and
 * WebResourceResponse objects, and it runs Sonic's tasks on new threads. SonicWebHelper creates it
 * once per process, using the preloaded AppStoreWebView's user agent.
 */
package com.belrinex.cleanmaster.plugin.clean.sonic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.qihoo.base.utils.ClientInfo;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context, String userAgent) {
        super(context);
        this.userAgent = userAgent;
    }

    private final String userAgent;


    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getCurrentUserAccount() {
        return ClientInfo.getUserAccount();
    }

    @Override
    public void showToast(CharSequence text, int duration) {

    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    @Override
    public File getSonicCacheDir() {
        return super.getSonicCacheDir();
    }

    /**
     * Every URL is accepted for Sonic handling.
     */
    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void log(String tag, int level, String message) {
        // INFO and ERROR keep their level; every other level, WARN included, is logged as debug.
        switch (level) {
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        // setResponseHeaders exists only from API 21, so older devices get the response without
        // the headers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false for an empty url or a null or empty list; otherwise each cookie string is
        // set separately and true is returned.
        if (!TextUtils.isEmpty(url) && cookies != null && cookies.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getHostDirectAddress(String url) {
        return null;
    }

    @Override
    public void postTaskToThread(final Runnable task, final long delayMillis) {
        // Each task gets its own thread named SonicThread, and a positive delay is slept first. If
        // the thread is interrupted during the sleep, the flag is restored and the task is
        // skipped. A delay of zero or less runs the task at once.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (delayMillis > 0) {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                task.run();
            }
        }, "SonicThread");
        thread.start();
    }
}
