/*
 * Wraps one loaded ad for display. It can create a view from a template number, bind that view's
 * click, change and close views to an interaction listener, show the ad, and report whether it is
 * ready or expired. pause, resume and destroy follow the host's lifecycle. The default methods
 * return null, or do nothing in the case of show, so implementers override only what their ad type
 * supports.
 */
package com.sdk.ad.base.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.proxy.webview.WebViewClientImpl.WebViewProxy;

import java.util.List;

/**
 * 广告Renderer
 * 渲染和处理渲染逻辑（包括广告的点击，图片处理等）
 */
public interface AdRenderer {

    View createView(Context context, int template);

    /**
     * Only closeView and the listener setters are marked nullable here; the container and view
     * lists carry no such annotation.
     */
    void bindAdView(Activity activity, final ViewGroup container,
                    List<View> clickViews, List<View> changeViews, @Nullable View closeView,
                    AdInteractionListener interactionListener);

    void setAdListener(@Nullable AdDownloadCallback listener);

    void setClickListener(@NonNull View view, @Nullable AdClickListener listener);

    /**
     * 是否视频广告
     */
    boolean isVideo();

    /**
     * 获取广告内容
     */
    AdDataHelper getMaterial();

    /**
     * 渲染广告
     */
    boolean showAd(Activity activity);

    /**
     * Plays a reward video the caller requested; other ads show nothing.
     */
    default void show(Activity activity, String scene) {
    }

    void attachView(View view);

    void pause();

    void resume();

    /**
     * 广告数据是否准备好
     */
    boolean isReady();

    /**
     * 广告是否过期
     */
    boolean isExpired();

    /**
     * 释放资源
     */
    void destroy();

    /**
     * A null result means there is no fallback renderer, so callers must check before using it.
     */
    default AdRenderer getFallbackRenderer() {
        return null;
    }

    default WebViewProxy getWebViewProxy() {
        return null;
    }

    default AdInfo getPresenter() {
        return null;
    }
}
