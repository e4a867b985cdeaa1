/*
 * Adapts one GDT (com.qq.e) native ad to the renderer, info and video-preload interfaces used by
 * the rest of the SDK. The constructor wraps the ad data in a GdtNativeAd material. It also
 * creates a simple-mode fallback binder unless it is one itself, and starts video preloading when
 * the pattern type is 2. bindAdView expects the parent's first child to be the NativeAdContainer
 * from createView(…, 0), and forwards exposure, click and close to the listener. Those callbacks
 * pass the root stored by attachView, so attachView must come first. Video readiness reaches the
 * listener from setClickListener or onVideoCached, whichever runs second, through the shared
 * videoCached flag and videoStateListener.
 */
package com.sdk.ad.gdt.binder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.util.ViewClickUtils;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.gdt.config.GdtAdParams;
import com.sdk.ad.gdt.nativead.GdtNativeAd;

import java.util.List;

public class GdtAdDataBinder implements VideoPreloadListener, AdRenderer, AdInfo {

    private NativeUnifiedADData nativeAdData;
    private AdDataHelper adItem;

    private GdtAdParams adParams;

    private AdClickListener videoStateListener;

    /**
     * Set only by onVideoCached, so that a listener registered later through setClickListener
     * still gets onVideoReady at once.
     */
    private boolean videoCached;

    /**
     * Root given by attachView and passed to every listener callback; the self-managed close
     * handler also hides it and casts it to ViewGroup, so it must be non-null by then.
     */
    protected View view;

    private final boolean isSimpleMode;
    /**
     * Non-null only for a full-mode binder; simple-mode binders return null from
     * getFallbackRenderer, so the fallback chain is one level deep.
     */
    private AdRenderer subBinder;

    public GdtAdDataBinder(NativeUnifiedADData nativeAdData, GdtAdParams adParams, boolean isSimpleMode) {
        this.nativeAdData = nativeAdData;
        this.adParams = adParams;
        this.adItem = new GdtNativeAd(nativeAdData);
        this.isSimpleMode = isSimpleMode;

        if (!isSimpleMode) {
            subBinder = new GdtSimpleAdBinder(nativeAdData, adParams);
        }

        // With this as the preload listener, onVideoCached or onVideoCacheFailed is later called
        // on this binder.
        if (nativeAdData.getAdPatternType() == 2) {
            nativeAdData.preloadVideo(this);
        }
    }

    public GdtAdDataBinder(NativeUnifiedADData nativeAdData, GdtAdParams adParams) {
        this(nativeAdData, adParams, false);
    }

    @Override
    public AdRenderer getFallbackRenderer() {
        return subBinder;
    }

    @Override
    public boolean isReady() {
        return adParams.isDarkMode();
    }

    @Override
    public AdDataHelper getMaterial() {
        return adItem;
    }

    @Override
    public boolean showAd(Activity host) {
        return host instanceof ADActivity;
    }

    @Override
    public void bindAdView(final Activity host, ViewGroup parent, List<View> clickViews, final List<View> creativeViews, final View closeView, final AdInteractionListener listener) {
        NativeAdContainer container = null;
        try {
            // The parent's first child must be the NativeAdContainer built by createView with pos
            // 0, as AdDetailActivity arranges by wrapping its content in it.
            container = (NativeAdContainer) parent.getChildAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the views in clickViews are registered as ad click targets; the container's own
        // context is used, not the host activity.
        nativeAdData.bindAdToView(container.getContext(), container, null, clickViews);

        nativeAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (SdkConfig.debug) {
                    // Logs the app name, falling back to the ad title when the app name is empty.
                    Logger2.log("[GDTAdDataBinder|onADExposed] " + (TextUtils.isEmpty(adItem.getAppName()) ? nativeAdData.getTitle() : adItem.getAppName()));
                }
                if (listener != null) {
                    listener.onAdShow(GdtAdDataBinder.this, view);
                }
            }

            @Override
            public void onADClicked() {
                handleAdClicked(listener);
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
                // The first creative view must be a TextView; on every status change its text is
                // reloaded from the material's button text.
                if (creativeViews != null && !creativeViews.isEmpty()) {
                    TextView downloadView = (TextView) creativeViews.get(0);
                    if (downloadView != null) {
                        downloadView.setText(adItem.getButtonText());
                    }
                }
            }
        });

        if (closeView != null) {
            // When the close view already has a listener, the close report goes through
            // ViewClickUtils.setClickListener instead of being set directly. AdDetailActivity's
            // back button takes this branch, because its own listener is set before bindAdView.
            // Otherwise this binder owns the click: it hides and empties the attached root, then
            // reports the close.
            if (closeView.hasOnClickListeners()) {
                ViewClickUtils.setClickListener(closeView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClose(GdtAdDataBinder.this, view);
                        }
                    }
                });
            } else {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SdkConfig.debug) {
                            Logger2.log("[GDTAdDataBinder|onADClosed]");
                        }
                        view.setVisibility(View.GONE);
                        if (((ViewGroup) view).getChildCount() > 0) {
                            ((ViewGroup) view).removeAllViews();
                        }
                        if (listener != null) {
                            listener.onAdClose(GdtAdDataBinder.this, view);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared by the SDK click callback; protected so subclasses can change click handling while
     * keeping the listener contract.
     */
    protected void handleAdClicked(AdInteractionListener listener) {
        if (SdkConfig.debug) {
            Logger2.log("[GDTAdDataBinder|onADClicked] " + (TextUtils.isEmpty(adItem.getAppName()) ? nativeAdData.getTitle() : adItem.getAppName()));
        }
        if (listener != null) {
            listener.onAdClick(this, view);
        }
    }

    /**
     * The video view must be the MediaView from createView with pos 1. If preloading already
     * finished, readiness is reported immediately; otherwise onVideoCached reports it later.
     */
    @Override
    public void setClickListener(View videoView, AdClickListener listener) {
        this.videoStateListener = listener;
        bindVideoView((MediaView) videoView);
        if (videoCached) {
            if(listener != null) {
                listener.onVideoReady();
            }
        }
    }

    private void bindVideoView(final MediaView mediaView) {
        //进行VideoView的初始化
        VideoOption.Builder builder = new VideoOption.Builder();
        //这里是用于控制初始自动播放的逻辑，
        builder.setAutoPlayPolicy(0);
        // Playback starts muted with a cover image and progress bar, and the detail page is
        // enabled.
        builder.setAutoPlayMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);   //根据SDK的逻辑，这里会直接影响显示控制按钮
        VideoOption videoOption = builder.build();

        nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                Logger2.log(nativeAdData.getTitle() + " onVideoStart");
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady() {
                Logger2.log(nativeAdData.getTitle() + " onVideoReady");
            }

            @Override
            public void onVideoLoaded(int duration) {
                Logger2.log(nativeAdData.getTitle() + " onVideoLoaded");
            }

            @Override
            public void onVideoStart() {
                // Playback is moved onto a hardware layer when the view is not already hardware
                // accelerated.
                if (!mediaView.isHardwareAccelerated()) {
                    mediaView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                Logger2.log(nativeAdData.getTitle() + " onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Logger2.log(nativeAdData.getTitle() + " onVideoPause");
            }

            @Override
            public void onVideoResume() {
                Logger2.log(nativeAdData.getTitle() + " onVideoResume");
            }

            @Override
            public void onVideoCompleted() {
                Logger2.log(nativeAdData.getTitle() + " onVideoCompleted");
            }

            @Override
            public void onVideoError(AdError error) {
                Logger2.log(nativeAdData.getTitle() + " onVideoError : " + error.getErrorMsg());
                // Errors go both to the video state listener, if one was set, and to the event
                // reporter with the SDK message.
                if (videoStateListener != null) {
                    videoStateListener.onVideoFailed();
                }
                AdEventReporter.report("error", "onVideoError " + error.getErrorMsg());
            }

            @Override
            public void onVideoStop() {
                Logger2.log(nativeAdData.getTitle() + " onVideoStop");
            }

            @Override
            public void onVideoClicked() {
                Logger2.log(nativeAdData.getTitle() + " onVideoClicked");
            }
        });
    }

    @Override
    public void attachView(View rootView) {
        this.view = rootView;
    }

    /**
     * Position 0 gives the click container bindAdView reads back as the parent's first child;
     * position 1 gives the MediaView setClickListener casts to; any other position gives null,
     * which AdDetailActivity handles by adding its content directly.
     */
    @Override
    public View createView(Context context, int pos) {
        switch (pos) {
            case 0:
                NativeAdContainer wrapper = new NativeAdContainer(context);
                return wrapper;
            case 1:
                MediaView videoView = new MediaView(context);
                return videoView;
            default:
                return null;
        }
    }

    @Override
    public void pause() {
        if (nativeAdData != null) {
            nativeAdData.resume();
        }
    }

    @Override
    public void resume() {
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getAdProvider() {
        return "gdt_native";
    }

    @Override
    public String getCodeId() {
        // Without request params the code id is null; getSceneId below follows the same rule.
        if (adParams != null) {
            return adParams.getCodeId();
        }
        return null;
    }

    @Override
    public String getSceneId() {
        if (adParams != null) {
            return adParams.getSceneId();
        }
        return null;
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public AdInfo getPresenter() {
        return this;
    }

    @Override
    public boolean isVideo() {
        return adParams.isLimitImgHeight();
    }

    @Override
    public void setAdListener(AdDownloadCallback adListener) {

    }

    @Override
    public void onVideoCached() {
        Logger2.log(nativeAdData.getTitle() + " onVideoCached ");
        // Recorded before notifying, so a listener attached afterwards still learns the video is
        // ready.
        videoCached = true;
        if (videoStateListener != null) {
            videoStateListener.onVideoReady();
        }
    }

    @Override
    public void onVideoCacheFailed(int errorCode, String msg) {
        // Failure is only logged; videoCached stays false, so no readiness is ever reported for
        // this ad.
        Logger2.log(nativeAdData.getTitle() + " onVideoCacheFailed error: " + msg);
    }
}
