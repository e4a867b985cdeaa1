package com.sdk.ad.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.common.log.Logger2;
import com.sdk.ad.AdConfigManager;
import com.sdk.ad.AdManager;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdRequest;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request of the app for an ad of a scene: looks up the scene's slot, has the slot's ad
 * source load it ({@link #requestAdImpl}) and loads once more when an attempt fails, up to
 * {@code maxRequestCount} attempts. A scene without a slot, or whose ad source is not set up,
 * fails at once through {@link #onError}.
 */
public abstract class AdRequestWrapper {
    private static final AtomicInteger counter = new AtomicInteger();

    protected final Context context;
    protected final String scene;
    protected final String sceneId;
    protected final AdListenerBase listenerBase;
    protected final AdListenerBase baseListener;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final String requestId;
    protected final String requestTag;
    /**
     * Number of the current attempt, from 1; {@link #reportInfo} is the same number as reported.
     */
    protected int requestCount;
    protected int reportInfo;
    protected int maxRequestCount = 2;

    private AdRequest request;
    private boolean finished;

    public AdRequestWrapper(Context context, String scene, AdListenerBase listener) {
        this.context = context;
        this.scene = scene;
        this.sceneId = scene;
        this.listenerBase = listener;
        this.baseListener = listener;
        this.requestId = scene + "#" + counter.incrementAndGet();
        this.requestTag = requestId;
    }

    public void execute() {
        request = AdConfigManager.getInstance().getAdRequest(scene);
        if (request == null) {
            onError(-1, "no ad slot for scene " + scene);
            return;
        }
        if (!AdManager.getInstance().hasAdImpl(request.getAdProvider())) {
            onError(-1, "ad source not set up: " + request.getAdProvider());
            return;
        }
        requestCount = 1;
        reportInfo = requestCount;
        requestAdImpl(request);
    }

    /**
     * Has the slot's ad source load one attempt.
     */
    protected abstract void requestAdImpl(AdRequest request);

    /**
     * The request failed before any ad source was asked.
     */
    protected void onError(int code, String msg) {
        onRequestError(code, msg);
    }

    protected void onRequestError(int code, String msg) {
    }

    /**
     * Whether a failed attempt is the last one.
     */
    protected boolean isMaxRetry() {
        return finished || requestCount >= maxRequestCount || (listenerBase != null && listenerBase.isReleased());
    }

    protected void retry() {
        if (finished) {
            return;
        }
        requestCount++;
        reportInfo = requestCount;
        if (SdkConfig.debug) {
            Logger2.log("[AdRequestWrapper|retry]" + requestId + " attempt " + requestCount);
        }
        requestAdImpl(request);
    }

    protected void retryRequest() {
        retry();
    }

    /**
     * An attempt delivered its ad: no further attempt is made.
     */
    protected void onSuccess() {
        finished = true;
    }

    protected void finishRequest() {
        onSuccess();
    }
}
