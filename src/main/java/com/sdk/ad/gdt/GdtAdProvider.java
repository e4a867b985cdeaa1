/*
 * Adapts one ad SDK's native, express, splash, reward video, interstitial and full screen formats
 * to the shared AdProvider interface. init stores the app key in GdtConfig.appKey and starts the
 * SDK manager. Each load method passes the context through AdProxy.wrapContext, builds an SDK ad
 * object with a new inner listener, and starts the load. Every inner listener also implements
 * AdInfo, so each event it forwards names its request by code id, scene id and the provider name
 * "gdt". Some listeners show the ad themselves as soon as it arrives or is cached, while
 * requestRewardVideoAd hands a wrapper back for the caller to show.
 */
package com.sdk.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.listener.InterstitialAdListener;
import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.listener.VideoAdListener;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdInitCallback;
import com.sdk.ad.base.render.AdProvider;
import com.sdk.ad.gdt.config.GdtAdParams;
import com.sdk.ad.gdt.wrapper.RewardVideoAdWrapper;
import com.sdk.ad.gdt.listener.NativeUnifiedListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Per-request state lives in the listener made for each call; the two fields below only hold the
 * most recent interstitial or full screen ad and the most recent reward video ad.
 */
public class GdtAdProvider implements AdProvider {
    /**
     * These fields are replaced on every load. Each inner listener keeps the ad it was created
     * for, so a newer load does not change which ad an earlier listener shows or wraps.
     */
    UnifiedInterstitialAD interstitialAd;
    RewardVideoAD rewardVideoAd;

    /**
     * The key goes into a static field that the native, express, splash, interstitial and full
     * screen loads pass to the SDK, so init with a non-null config should run before those loads.
     * The reward video constructors here take no app key.
     */
    @Override
    public void init(Context context, AdConfig config, AdInitCallback initCallback) {
        if (config != null) {
            GdtConfig.appKey = config.getAppKey();
            // The init result is only logged; the callback hears of the provider either way.
            // When config is null the SDK is not initialised, and appKey keeps whatever value it
            // had before.
            boolean succ = GDTADManager.getInstance().initWith(context, GdtConfig.appKey);
            Logger2.log(succ + "");
            // The caller's initCallback is handed to AdProxy under the name "gdt" rather than
            // being invoked here.
            AdProxy.getInstance().registerProvider("gdt", initCallback);
        }
    }

    /**
     * Only position type 0 starts a load here; for any other value the method returns without
     * starting a load or touching the callback.
     */
    @Override
    public void loadAd(Context context, AdRequest adSlot, AdLoadCallback callback) {
        context = AdProxy.getInstance().wrapContext(context, "gdt");
        int posType = adSlot.getAdPosType();
        if (posType == 0) {
            // The request is cast to GdtAdParams, so a request of another AdRequest type throws
            // ClassCastException here.
            NativeUnifiedListener listener = new NativeUnifiedListener(callback, (GdtAdParams) adSlot);
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, GdtConfig.appKey, adSlot.getCodeId(), listener);
            nativeUnifiedAD.setVideoPlayPolicy(1);
            nativeUnifiedAD.setVideoADContainerRender(1);
            nativeUnifiedAD.loadData(adSlot.getAdCount());
        }
    }

    /**
     * Load results go to the first listener, while render failures, exposure, clicks and closes of
     * single views go to listener2.
     */
    @Override
    public void loadAd(Context context, AdRequest adSlot, AdLoadListener listener, AdInteractionListener listener2) {
        context = AdProxy.getInstance().wrapContext(context, "gdt");
        NativeExpressListener gdtListener = new NativeExpressListener(listener, listener2, adSlot);
        // The size comes straight from the request's width and height through buildAdSize.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, buildAdSize(adSlot), GdtConfig.appKey, adSlot.getCodeId(), gdtListener);
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(option);
        nativeExpressAD.setVideoPlayPolicy(1);
        nativeExpressAD.loadAD(adSlot.getAdCount());
    }

    @Override
    public void loadSplashAd(Context context, AdRequest adSlot, ViewGroup parent, SplashAdListener listener) {
        // Overwrites the parameter, so the SDK and the Activity cast below see the wrapped
        // context.
        context = AdProxy.getInstance().wrapContext(context, "gdt");
        SplashListener splashListener = new SplashListener(parent, listener, adSlot);
        // The context returned by wrapContext must be an Activity, or this cast throws
        // ClassCastException.
        SplashAD splashAd = new SplashAD((Activity) context, null, GdtConfig.appKey, adSlot.getCodeId(), splashListener, 0);
        splashListener.setAd(splashAd);
        // The splash is fetched and shown in one step, placing its view inside parent, which
        // onADPresent later reads.
        splashAd.fetchAndShowIn(parent);
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdRequest adSlot, RewardVideoAdListener listener) {
        // The return value of wrapContext is not used; the ad is built with the activity as passed
        // in.
        AdProxy.getInstance().wrapContext(activity, "gdt");
        RewardVideoListener gdtListener = new RewardVideoListener(activity, listener, adSlot);
        rewardVideoAd = new RewardVideoAD(activity, adSlot.getCodeId(), gdtListener);
        // Set before loadAD because RewardVideoListener.onVideoCached dereferences rewardAd to
        // check and show the ad.
        gdtListener.rewardAd = rewardVideoAd;
        rewardVideoAd.loadAD();
    }

    /**
     * Loads the same ad type as loadRewardVideoAd, but this listener never shows the ad; it passes
     * a RewardVideoAdWrapper to the caller instead.
     */
    @Override
    public void requestRewardVideoAd(Activity activity, AdRequest adSlot, com.sdk.ad.base.listener.RewardVideoRequestListener listener) {
        AdProxy.getInstance().wrapContext(activity, "gdt");
        RewardVideoRequestListener gdtListener = new RewardVideoRequestListener(activity, listener, adSlot);
        rewardVideoAd = new RewardVideoAD(activity, adSlot.getCodeId(), gdtListener);
        // Set before loadAD because both onADLoad and onVideoCached wrap rewardAd.
        gdtListener.rewardAd = rewardVideoAd;
        rewardVideoAd.loadAD();
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdRequest adSlot, InterstitialAdListener listener) {
        AdProxy.getInstance().wrapContext(activity, "gdt");
        InterstitialListener gdtListener = new InterstitialListener(activity, listener, adSlot);
        interstitialAd = new UnifiedInterstitialAD(activity, GdtConfig.appKey, adSlot.getCodeId(), gdtListener);
        // Set before loadAD because InterstitialListener.onADReceive calls show on this object.
        gdtListener.interstitial = interstitialAd;
        interstitialAd.loadAD();
    }

    @Override
    public void loadVideoAd(Activity activity, AdRequest adSlot, VideoAdListener listener) {
        AdProxy.getInstance().wrapContext(activity, "gdt");
        FullScreenVideoListener gdtListener = new FullScreenVideoListener(activity, listener, adSlot);
        // This uses the same interstitialAd field as loadInterstitialAd. A full screen load
        // replaces the field's value.
        interstitialAd = new UnifiedInterstitialAD(activity, GdtConfig.appKey, adSlot.getCodeId(), gdtListener);
        // Set before the load because FullScreenVideoListener.onADReceive calls showFullScreenAD
        // on it.
        gdtListener.interstitial = interstitialAd;
        VideoOption option = new VideoOption.Builder()
                .build();
        interstitialAd.setVideoOption(option);
        interstitialAd.setVideoPlayPolicy(1);
        // The full screen load pairs with showFullScreenAD in the listener, not with the show call
        // used for interstitials.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public int getAdRenderType(AdRequest adSlot) {
        // Position type 1 is treated as express render and yields 2; every other value, such as 0
        // or 3, yields 1.
        boolean isExpressRender = adSlot.getAdPosType() == 1 ? true : false;
        return isExpressRender ? 2 : 1;
    }

    /**
     * No default or scaling is applied, so a width of 300 and height of 250 in the request become
     * an ADSize of exactly 300 by 250.
     */
    private ADSize buildAdSize(AdRequest adSlot) {
        ADSize adSize;
        int width = adSlot.getAdWidth();
        int height = adSlot.getAdHeight();

        adSize = new ADSize(width, height);

        return adSize;
    }

    /**
     * Forwards splash events to a SplashAdListener; it keeps the container so it can hand the
     * shown view to the caller.
     */
    private class SplashListener implements SplashADListener, AdInfo {

        private SplashAdListener listener;
        private ViewGroup container;
        private AdRequest adSlot;

        public SplashListener(ViewGroup container, SplashAdListener listener, AdRequest adSlot) {
            this.container = container;
            this.listener = listener;
            this.adSlot = adSlot;
        }

        public void setAd(SplashAD ad) {

        }

        @Override
        public void onADPresent() {
            if (listener != null) {
                View adView = null;
                // The ad view is taken to be the container's first child; with a null or empty
                // container the listener receives a null view.
                if (container != null && container.getChildCount() > 0) {
                    adView = container.getChildAt(0);
                }
                // Loaded and shown are both reported at presentation, because the splash is
                // fetched and shown in one step and onADLoaded forwards nothing.
                listener.onAdLoaded(this, adView);
                listener.onAdShow(this, adView);
            }
        }

        @Override
        public void onADExposure() {
            if (listener != null) listener.onAdExposure(this);
        }

        @Override
        public void onADLoaded(long l) {

        }

        @Override
        public void onADClicked() {
            if (listener != null) listener.onAdClick(this);
        }

        @Override
        public void onADTick(long l) {

        }

        @Override
        public void onADDismissed() {
            if (listener != null) listener.onAdDismiss(this);
        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK's own error code and message are forwarded unchanged, unlike the express
            // listener, which reports -2.
            if (listener != null) listener.onAdError(this, adError.getErrorCode(), adError.getErrorMsg());
        }

        /**
         * Returns null when the listener was built without a request; the other AdInfo getters
         * follow the same rule.
         */
        @Override
        public String getCodeId() {
            if (adSlot == null) return null;
            return adSlot.getCodeId();
        }

        @Override
        public String getSceneId() {
            if (adSlot != null) {
                return adSlot.getSceneId();
            }
            return null;
        }

        @Override
        public String getAdProvider() {
            return "gdt";
        }

    }

    /**
     * Serves the express load: list-level results go to listener, per-view events go to
     * extraListener, and a no-ad error goes to both.
     */
    private class NativeExpressListener implements NativeExpressAD.NativeExpressADListener, AdInfo {
        private AdLoadListener listener;
        private AdInteractionListener extraListener;
        private AdRequest adSlot;

        public NativeExpressListener(AdLoadListener listener, AdInteractionListener extraListener, AdRequest adSlot) {
            this.listener = listener;
            this.extraListener = extraListener;
            this.adSlot = adSlot;
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onADLoaded] size:" + (list != null ? list.size() : 0));
            // A null or empty result is reported as error -2 "no data" rather than as a load with
            // no ads.
            if (list == null || list.size() <= 0) {
                if (listener != null) listener.onAdError(this, -2, "no data");
                return;
            }
            if (listener != null) {
                // A raw List is used so the NativeExpressADView items can be passed to onAdLoaded
                // without conversion.
                List ads = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Render is started on every view before the list is handed over; its outcome
                    // arrives later through onRenderSuccess or onRenderFail.
                    list.get(i).render();
                    ads.add(list.get(i));
                }
                listener.onAdLoaded(this, ads);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onRenderFail] " + nativeExpressADView.getBoundData().getTitle());
            // Render failure is reported with code -4 only to extraListener; the load listener has
            // already received the view in onAdLoaded.
            if (extraListener != null) extraListener.onAdError(this, -4, "RenderFail!");
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onRenderSuccess] " + nativeExpressADView.getBoundData().getTitle());
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onADExposure] " + nativeExpressADView.getBoundData().getTitle());
            // SDK exposure is mapped to onAdShow, with the exposed view passed along.
            if (extraListener != null) extraListener.onAdShow(this, nativeExpressADView);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onADClicked] " + nativeExpressADView.getBoundData().getTitle());
            if (extraListener != null) extraListener.onAdClick(this, nativeExpressADView);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onADClosed] " + nativeExpressADView.getBoundData().getTitle());
            if (extraListener != null) extraListener.onAdClose(this, nativeExpressADView);
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onADLeftApplication] " + nativeExpressADView.getBoundData().getTitle());
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onADOpenOverlay] " + nativeExpressADView.getBoundData().getTitle());
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onADCloseOverlay] " + nativeExpressADView.getBoundData().getTitle());
        }

        @Override
        public void onNoAD(AdError adError) {
            if (SdkConfig.debug)
                Logger2.log("[GdtAdImpl|onNoAD] errorCode:" + adError.getErrorCode()
                        + ", errorMsg:" + adError.getErrorMsg());
            // The SDK code is folded into the message text, so a message "x" with code 7 becomes
            // "x,code:7", while the reported code is always -2.
            if (listener != null)
                listener.onAdError(this, -2, adError.getErrorMsg() + ",code:" + adError.getErrorCode());
            if (extraListener != null)
                extraListener.onAdError(this, -2, adError.getErrorMsg() + ",code:" + adError.getErrorCode());
        }

        @Override
        public String getCodeId() {
            if (adSlot == null) return null;
            return adSlot.getCodeId();
        }

        @Override
        public String getSceneId() {
            if (adSlot != null) {
                return adSlot.getSceneId();
            }
            return null;
        }

        @Override
        public String getAdProvider() {
            return "gdt";
        }

    }

    /**
     * Serves loadRewardVideoAd and shows the ad on its own once the video is cached, so the caller
     * only receives events.
     */
    private class RewardVideoListener implements RewardVideoADListener, AdInfo {
        private Activity activity;
        private AdRequest adSlot;
        private RewardVideoAdListener listener;
        RewardVideoAD rewardAd;

        RewardVideoListener(Activity activity, RewardVideoAdListener listener, AdRequest adSlot) {
            this.activity = activity;
            this.listener = listener;
            this.adSlot = adSlot;
        }

        @Override
        public void onADLoad() {
            // onAdLoaded fires when the ad data arrives; showing waits for onVideoCached.
            if (listener != null) listener.onAdLoaded(this);
        }

        @Override
        public void onVideoCached() {
            // Shows only an ad not yet shown and at least one second before its expiry, compared
            // with elapsedRealtime; with an expiry of 50000, a time of 48999 shows the ad, while
            // 49000 only logs a message.
            if (!rewardAd.hasShown()) {
                long current = SystemClock.elapsedRealtime();
                if (current < (rewardAd.getExpireTimestamp() - 1000L)) {
                    rewardAd.showAD();
                } else {
                    Logger2.log("激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                Logger2.log("此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        }

        @Override
        public void onADShow() {
            if (listener != null) listener.onAdShow(this);
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward() {
            // The SDK's reward callback carries no result, so the verify flag passed on is always
            // true.
            if (listener != null) listener.onRewardVerify(this, true);
        }

        @Override
        public void onADClick() {
            if (listener != null) listener.onAdClick(this);
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) listener.onVideoComplete(this);
        }

        @Override
        public void onADClose() {
            if (listener != null) listener.onAdClose(this);
        }

        @Override
        public void onError(AdError adError) {
            if (listener != null) listener.onAdError(this, adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public String getCodeId() {
            if (adSlot != null) {
                return adSlot.getCodeId();
            }
            return null;
        }

        @Override
        public String getSceneId() {
            if (adSlot != null) {
                return adSlot.getSceneId();
            }
            return null;
        }

        @Override
        public String getAdProvider() {
            return "gdt";
        }
    }

    /**
     * Serves requestRewardVideoAd: it maps SDK events to the request listener's method names and
     * never calls showAD itself.
     */
    private class RewardVideoRequestListener implements RewardVideoADListener, AdInfo {
        private Activity activity;
        private AdRequest adSlot;
        private com.sdk.ad.base.listener.RewardVideoRequestListener listener;
        RewardVideoAD rewardAd;

        RewardVideoRequestListener(Activity activity, com.sdk.ad.base.listener.RewardVideoRequestListener listener, AdRequest adSlot) {
            this.activity = activity;
            this.listener = listener;
            this.adSlot = adSlot;
        }

        @Override
        public void onADLoad() {
            if (listener != null) {
                // A new wrapper is made around this listener's ad on every callback.
                // onADLoad and onVideoCached therefore hand out two different wrapper objects.
                RewardVideoAdWrapper ad = new RewardVideoAdWrapper(rewardAd, adSlot);
                listener.onAdCached(this, ad);
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward() {
            if (listener != null) listener.onRewardVerify(this, true);
        }

        @Override
        public void onADClick() {
            if (listener != null) listener.onAdClicked(this);
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) listener.onVideoComplete(this);
        }

        @Override
        public void onADClose() {
            if (listener != null) listener.onAdClosed(this);
        }

        @Override
        public void onError(AdError adError) {
            // Load and play failures are forwarded with the SDK's own code and message.
            if (listener != null) listener.onAdFailed(this, adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public String getCodeId() {
            if (adSlot != null) {
                return adSlot.getCodeId();
            }
            return null;
        }

        @Override
        public String getSceneId() {
            if (adSlot != null) {
                return adSlot.getSceneId();
            }
            return null;
        }

        @Override
        public String getAdProvider() {
            return "gdt";
        }

        @Override
        public void onVideoCached() {
            if (listener != null) {
                RewardVideoAdWrapper ad = new RewardVideoAdWrapper(rewardAd, adSlot);
                // The caller gets a second, ready-to-show wrapper once the video is cached; the
                // one from onADLoad wraps the same RewardVideoAD.
                listener.onAdReady(this, ad);
            }
        }

        @Override
        public void onADShow() {
            if (listener != null) listener.onAdShown(this);
        }
    }

    /**
     * Holds the activity through a WeakReference, so this listener does not keep the activity
     * alive while the ad loads.
     */
    private class InterstitialListener implements UnifiedInterstitialADListener, AdInfo {

        private WeakReference<Activity> activityRef;
        private InterstitialAdListener listener;
        UnifiedInterstitialAD interstitial;
        private AdRequest adSlot;

        InterstitialListener(Activity activity, InterstitialAdListener listener, AdRequest adSlot) {
            this.listener = listener;
            this.adSlot = adSlot;
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onADReceive() {
            if (listener != null) {
                Activity activity = activityRef.get();
                // If the activity has been collected or is finishing, the ad is neither shown nor
                // reported loaded, and the listener hears nothing further for this load.
                if (activity != null && !activity.isFinishing()) {
                    interstitial.show();
                    // Interstitials have no view to hand over, so the loaded callback always gets
                    // null.
                    listener.onAdLoaded(this, null);
                }
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError adError) {
            if (listener != null) listener.onError(this, adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            if (listener != null) listener.onAdClick(this);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            if (listener != null) listener.onAdClose(this);
        }

        @Override
        public String getCodeId() {
            if (adSlot != null) {
                return adSlot.getCodeId();
            }
            return null;
        }

        @Override
        public String getSceneId() {
            if (adSlot != null) {
                return adSlot.getSceneId();
            }
            return null;
        }

        @Override
        public String getAdProvider() {
            return "gdt";
        }
    }

    /**
     * Unlike InterstitialListener, it keeps a strong reference to the activity and shows without
     * checking whether the activity is finishing.
     */
    private class FullScreenVideoListener implements UnifiedInterstitialADListener, AdInfo {

        private Activity activity;
        private VideoAdListener listener;
        UnifiedInterstitialAD interstitial;
        private AdRequest adSlot;

        FullScreenVideoListener(Activity activity, VideoAdListener listener, AdRequest adSlot) {
            this.activity = activity;
            this.listener = listener;
            this.adSlot = adSlot;
        }


        @Override
        public void onADReceive() {
            if(listener!=null){
                // The ad is shown before onSuccess is reported; onReady follows separately when
                // the video is cached.
                interstitial.showFullScreenAD(activity);
                listener.onSuccess(this);
            }
        }

        @Override
        public void onVideoCached() {
            if (listener != null) listener.onReady(this);
        }

        @Override
        public void onNoAD(AdError adError) {
            // Failures are forwarded with the SDK's own code and message.
            if (listener != null) listener.onError(this, adError.getErrorCode(), adError.getErrorMsg());
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {
            if (listener != null) listener.onClick(this);
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADClosed() {
            if (listener != null) listener.onClose(this);
        }

        @Override
        public String getCodeId() {
            if (adSlot != null) {
                return adSlot.getCodeId();
            }
            return null;
        }

        @Override
        public String getSceneId() {
            if (adSlot != null) {
                return adSlot.getSceneId();
            }
            return null;
        }

        @Override
        public String getAdProvider() {
            return "gdt";
        }
    }
}
