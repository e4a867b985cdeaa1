/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

/** A native ad: its material, drawn by the app, and the views it reacts to. */
public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAppAd();

    /** Download state of an app ad: 0 not installed, 1 installed, 4 downloading, 8 downloaded. */
    int getAppStatus();

    int getProgress();

    int getPictureWidth();

    int getPictureHeight();

    /** 1 two images, 2 video, 3 three images, 4 one image. */
    int getAdPatternType();

    void preloadVideo(VideoPreloadListener listener);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickViews);

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    void resume();

    void destroy();
}
