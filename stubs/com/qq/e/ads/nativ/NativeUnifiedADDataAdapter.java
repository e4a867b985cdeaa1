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
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import example.ads.PlainAd;

/** The plain native ad of a position: its id as title, one image; an app ad or not. */
public class NativeUnifiedADDataAdapter implements NativeUnifiedADData {
    private final String posId;
    private final boolean appAd;
    private NativeADEventListener listener;

    public NativeUnifiedADDataAdapter(String posId, boolean appAd) {
        this.posId = posId;
        this.appAd = appAd;
    }

    /** The SDK's inner ad object. */
    public Object getAdData() {
        return this;
    }

    @Override
    public String getTitle() {
        return posId;
    }

    @Override
    public String getDesc() {
        return "Plain ad of slot " + posId;
    }

    @Override
    public String getIconUrl() {
        return PlainAd.IMAGE_URL;
    }

    @Override
    public String getImgUrl() {
        return PlainAd.IMAGE_URL;
    }

    @Override
    public List<String> getImgList() {
        return Collections.singletonList(PlainAd.IMAGE_URL);
    }

    @Override
    public boolean isAppAd() {
        return appAd;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getPictureWidth() {
        return 1280;
    }

    @Override
    public int getPictureHeight() {
        return 720;
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public void preloadVideo(VideoPreloadListener l) {
        PlainAd.post(() -> l.onVideoCacheFailed(5013, "the ad has no video"));
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View v : clickViews) {
            if (v != null) {
                v.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                });
            }
        }
        if (container != null) {
            PlainAd.onShown(container, () -> {
                if (listener != null) {
                    listener.onADExposed();
                }
            });
        }
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener l) {
        PlainAd.post(() -> l.onVideoError(new AdError(5013, "the ad has no video")));
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
