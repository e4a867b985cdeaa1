/*
 * Adapts one CSJ native ad to the app's AdRenderer and AdInfo interfaces so generic rendering code
 * can bind, track and close it. bindAdView stores the activity and listener and registers the
 * caller's views with the SDK. It forwards the SDK's click, creative-click and show events to the
 * listener, tagged with the view stored by attachView. The close view either reports a plain close
 * or opens a dislike dialog that is built on first use and reused. Because callbacks read adView
 * and eventListener at event time, attachView should run before the ad is shown, or a null view is
 * reported and nothing is hidden.
 */
package com.sdk.ad.csj.binder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.util.ViewClickUtils;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.csj.data.CsjDataHelper;
import com.sdk.ad.csj.config.CSJAdSourceConfig;
import com.sdk.ad.csj.express.CsjDownloadListener;

import java.util.List;

public class CsjAdDataBinder implements AdRenderer, AdInfo {

    protected TTNativeAd nativeAd;
    private CSJAdSourceConfig sourceConfig;
    private AdInteractionListener eventListener;
    private AdDataHelper dataHelper;
    /**
     * Saved by bindAdView and used only when the dislike dialog is first built, so a close click
     * before bindAdView builds it with null.
     */
    private Activity activity;
    /**
     * Set only by attachView; every listener call passes it, and the close paths hide it, which
     * they skip while it is still null.
     */
    private View adView;

    /**
     * The material helper is built once from the same ad and handed out unchanged by getMaterial.
     */
    public CsjAdDataBinder(TTNativeAd nativeAd, CSJAdSourceConfig sourceConfig) {
        this.nativeAd = nativeAd;
        this.sourceConfig = sourceConfig;
        dataHelper = new CsjDataHelper(nativeAd);
    }

    @Override
    public boolean isReady() {
        return sourceConfig.isDarkMode();
    }

    @Override
    public void bindAdView(Activity activity, ViewGroup container, List<View> clickViewList,
                           List<View> creativeViewList, View crossCloseView,
                           final AdInteractionListener eventListener) {
        // With no SDK ad nothing is registered and neither the activity nor the listener is
        // stored, so later callbacks from this instance report nothing.
        if (nativeAd == null) {
            return;
        }
        this.activity = activity;
        // Registration below passes the container's first child cast to ViewGroup, so the
        // container must hold a ViewGroup at index 0 or the cast throws.
        this.eventListener = eventListener;
        //绑定广告事件交互
        nativeAd.registerViewForInteraction((ViewGroup) container.getChildAt(0), clickViewList,
                creativeViewList, crossCloseView, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (SdkConfig.debug) {
                            Logger2.log("[CSJBaseAdDataBinder|onAdClicked]");
                        }
                        // Callbacks read the field rather than the captured parameter, so a later
                        // bindAdView call redirects events that are already registered.
                        if (CsjAdDataBinder.this.eventListener != null) {
                            CsjAdDataBinder.this.eventListener.onAdClick(CsjAdDataBinder.this, adView);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (SdkConfig.debug) {
                            Logger2.log("[CSJBaseAdDataBinder|onAdCreativeClick]");
                        }
                        if (CsjAdDataBinder.this.eventListener != null) {
                            CsjAdDataBinder.this.eventListener.onAdCreativeClick(CsjAdDataBinder.this, adView);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (SdkConfig.debug) {
                            Logger2.log("[CSJBaseAdDataBinder|onAdShow]");
                        }
                        if (CsjAdDataBinder.this.eventListener != null) {
                            CsjAdDataBinder.this.eventListener.onAdShow(CsjAdDataBinder.this, adView);
                        }
                    }
                });
        //注册dislike
        if (crossCloseView != null) {
            // A close view that already has a click handler is routed through ViewClickUtils to a
            // handler that only reports onAdClose, with no dislike dialog and no hiding.
            if (crossCloseView.hasOnClickListeners()) {
                //如果有默认的点击监听，则传递关闭事件
                ViewClickUtils.setClickListener(crossCloseView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CsjAdDataBinder.this.eventListener != null) {
                            CsjAdDataBinder.this.eventListener.onAdClose(CsjAdDataBinder.this, adView);
                        }
                    }
                });
                return;
            }
            // Any other close view gets the shared dislike handler, which decides between the
            // dialog and an immediate close.
            crossCloseView.setOnClickListener(dislikeClickListener);
        }
    }

    /**
     * Created lazily on the first close click and kept, so repeated clicks reuse one dialog and
     * one callback registration.
     */
    private TTAdDislike dislikeDialog;
    private View.OnClickListener dislikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (nativeAd == null) {
                return;
            }
            // When AdProxy refuses the dialog, the ad closes at once: it is hidden and onAdClose
            // fires with no dislike reason reported.
            if (AdProxy.getInstance().canShowDislikeDialog()) {
                if (dislikeDialog == null) {
                    dislikeDialog = nativeAd.getDislikeDialog(activity);
                    dislikeDialog.setDislikeInteractionCallback(dislikeCallback);
                }
                dislikeDialog.showDislikeDialog();
            } else {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                if (eventListener != null) {
                    eventListener.onAdClose(CsjAdDataBinder.this, adView);
                }
            }
        }
    };

    /**
     * Only a selection closes the ad. The reason is reported, then the view is hidden, then
     * onAdClose fires. Cancel and refuse leave the ad visible, and with no listener even a
     * selection changes nothing.
     */
    private TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
        @Override
        public void onSelected(int i, String s) {
            if (eventListener != null) {
                eventListener.onDislikeSelected(CsjAdDataBinder.this, i, s);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                eventListener.onAdClose(CsjAdDataBinder.this, adView);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onRefuse() {

        }
    };

    @Override
    public void setClickListener(View view, AdClickListener listener) {
        //CSJ不需要处理
    }

    @Override
    public void attachView(View view) {
        adView = view;
    }

    @Override
    public void setAdListener(AdDownloadCallback callback) {
        if (nativeAd == null || callback == null) {
            return;
        }
        //仅下载类广告(交互类型4)设置下载监听
        if (nativeAd.getInteractionType() != 4) {
            return;
        }
        // CsjDownloadListener wraps the caller's callback, so SDK download events for this ad
        // reach it; a later call replaces the earlier wrapper on the ad.
        nativeAd.setDownloadListener(new CsjDownloadListener(callback));
    }

    @Override
    public View createView(Context context, int layout) {
        // Only layout 1 returns the SDK's own view; any other value yields null and the caller
        // must build its own layout.
        if (layout == 1) {
            return nativeAd.getAdView();
        }
        return null;
    }

    @Override
    public boolean showAd(Activity activity) {
        //native形式的广告 不需要处理
        return false;
    }

    @Override
    public String getCodeId() {
        // Returns null when the binder was built without a source config.
        if (sourceConfig == null) {
            return null;
        }
        return sourceConfig.getCodeId();
    }

    @Override
    public String getSceneId() {
        return sourceConfig != null ? sourceConfig.getSceneId() : null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Teardown only flips the SDK download status when a controller exists; registered views,
     * listeners and the dialog are left as they are.
     */
    @Override
    public void destroy() {
        DownloadStatusController controller = nativeAd.getDownloadStatusController();
        if (controller != null) {
            controller.changeDownloadStatus();
            if (SdkConfig.debug) {
                Logger2.log("[CSJBaseAdDataBinder]改变下载状态");
            }
        }
    }

    @Override
    public boolean isExpired() {
        // Always false, so a held instance is never reported as stale by this class.
        return false;
    }

    @Override
    public AdDataHelper getMaterial() {
        return dataHelper;
    }

    @Override
    public String getAdProvider() {
        // Same provider tag as CsjNativeExpressAd, so both kinds of CSJ ad report one source.
        return "csj";
    }

    @Override
    public boolean isVideo() {
        return this.sourceConfig.isLimitImgHeight();
    }
}
