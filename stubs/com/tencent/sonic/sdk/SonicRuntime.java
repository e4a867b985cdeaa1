/*
 * Stand-in for Tencent VasSonic (not served by any registry): the host hooks the app's
 * SonicRuntimeImpl overrides. Written from the app's calls; there is no cache.
 */
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public abstract String getUserAgent();

    public abstract String getCurrentUserAccount();

    public abstract void showToast(CharSequence text, int duration);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public File getSonicCacheDir() {
        return new File(context.getCacheDir(), "sonic");
    }

    public abstract boolean isSonicUrl(String url);

    public abstract String getCookie(String url);

    public abstract void log(String tag, int level, String message);

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data,
            Map<String, String> headers);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract boolean isNetworkValid();

    public abstract String getHostDirectAddress(String url);

    public abstract void postTaskToThread(Runnable task, long delayMillis);
}
