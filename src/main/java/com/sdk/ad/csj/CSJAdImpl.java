/*
 * Adapts the bytedance TTAdSdk to the host's AdProvider contract. init configures the SDK from a
 * CSJAdAppConfig and registers the "csj" provider with AdProxy. Each load method casts the generic
 * AdRequest to CSJAdSourceConfig, builds an AdSlot, creates one TTAdNative on first use and keeps
 * it, then passes in a callback object. The inner listener classes turn SDK callbacks into calls
 * on the host's listeners, passing themselves as the AdInfo so the host can read the code id,
 * scene id and provider name. Interstitial and full-screen video ads show themselves as soon as
 * they are rendered or cached.
 */
package com.sdk.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.listener.InterstitialAdListener;
import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.listener.RewardVideoRequestListener;
import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.listener.VideoAdListener;
import com.qihoo.common.log.Logger;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdInitCallback;
import com.sdk.ad.base.render.AdProvider;
import com.sdk.ad.csj.config.CSJAdAppConfig;
import com.sdk.ad.csj.config.CSJAdSourceConfig;
import com.sdk.ad.csj.express.CsjNativeExpressAd;
import com.sdk.ad.csj.express.FeedAdLoader;
import com.sdk.ad.csj.express.NativeAdLoader;
import com.sdk.ad.csj.express.RewardVideoLoader;
import com.sdk.ad.csj.express.RewardVideoRequestLoader;

import java.util.List;

public class CSJAdImpl implements AdProvider {
    /**
     * Created from the application context of the first context that reaches any load method, then
     * reused by every later load. Whichever context later calls pass is only used when this field
     * is still null.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the most recent interstitial ad. Each successful interstitial load overwrites it.
     */
    TTNativeExpressAd ttNativeExpressAd;
    /**
     * Holds the most recent full-screen video ad. It is assigned only when the SDK hands back a
     * non-null ad.
     */
    TTFullScreenVideoAd mTTFullScreenVideoAd;

    /**
     * The config must be a CSJAdAppConfig, because buildAppConfig casts it; any other AdConfig
     * type throws ClassCastException before the SDK is touched. The callback is not given to the
     * SDK. It only goes to AdProxy, after the SDK init call has returned.
     */
    @Override
    public void init(Context context, AdConfig adConfig, AdInitCallback adInitCallback) {
        TTAdSdk.init(AdProxy.getContext(context), buildAppConfig(adConfig));
        AdProxy.getInstance().registerProvider("csj", adInitCallback);
    }

    @Override
    public void loadAd(Context context, AdRequest adRequest, AdLoadCallback adLoadCallback) {
        Context ctx = AdProxy.getInstance().getContext(context, "csj");
        // Every load path relies on this cast, so a request that is not a CSJAdSourceConfig fails
        // here with ClassCastException.
        CSJAdSourceConfig csjAdSourceConfig = (CSJAdSourceConfig) adRequest;
        // Only position type 2 selects feed loading; every other value, including 3, goes to the
        // native path. For example, a request with type 3 loads as a native ad here, even though
        // getAdRenderType reports 2 for it.
        if (csjAdSourceConfig.getAdPosType() == 2) {
            loadFeedAd(ctx, csjAdSourceConfig, adLoadCallback);
        } else {
            loadNativeAd(ctx, csjAdSourceConfig, adLoadCallback);
        }
    }

    /**
     * Unlike the callback overload, this listener-based form ignores the position type and always
     * loads template (express) feed ads.
     */
    @Override
    public void loadAd(Context context, AdRequest adRequest, AdLoadListener adLoadListener, AdInteractionListener adInteractionListener) {
        Context ctx = AdProxy.getInstance().getContext(context, "csj");
        CSJAdSourceConfig csjAdSourceConfig = (CSJAdSourceConfig) adRequest;
        loadFeedTemplateAd(ctx, csjAdSourceConfig, adLoadListener, adInteractionListener);
    }

    @Override
    public void loadSplashAd(Context context, AdRequest adRequest, ViewGroup container, SplashAdListener splashAdListener) {
        Context ctx = AdProxy.getInstance().getContext(context, "csj");
        CSJAdSourceConfig csjAdSourceConfig = (CSJAdSourceConfig) adRequest;
        final AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(csjAdSourceConfig.isSupportDeepLink());
        // When needSetAdSize is false, no accepted image size is put on the slot, and the SDK's
        // own default applies.
        if (csjAdSourceConfig.needSetAdSize()) {
            builder.setImageAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight());
        }
        AdSlot adSlot = builder.build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(ctx.getApplicationContext());
        }
        // The wrapper carries the container so that the splash view can be attached as soon as it
        // arrives.
        SplashLoadListener splashAdListenerExt = new SplashLoadListener(container, splashAdListener, csjAdSourceConfig);
        // The timeout from the config bounds the load; expiry arrives as onTimeout, which the
        // wrapper reports as error -3.
        mTTAdNative.loadSplashAd(adSlot, splashAdListenerExt, csjAdSourceConfig.getSplashTimeout());
    }

    @Override
    public void loadInterstitialAd(Activity activity, AdRequest adRequest, InterstitialAdListener interstitialAdListener) {
        // The context returned here is discarded. The native instance below is built from the
        // activity's own application context instead. The same pattern appears in the other
        // activity-based loaders.
        AdProxy.getInstance().getContext(activity, "csj");
        CSJAdSourceConfig csjAdSourceConfig = (CSJAdSourceConfig) adRequest;
        AdSlot adSlot = buildInterstitialAdSlot(csjAdSourceConfig);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        // The activity is kept so that the ad can be shown on it after rendering succeeds, with no
        // further call from the host.
        InterstitialLoadListener interstitialAdListenerExt = new InterstitialLoadListener(interstitialAdListener, csjAdSourceConfig, activity);
        mTTAdNative.loadInteractionExpressAd(adSlot, interstitialAdListenerExt);
    }

    @Override
    public void loadVideoAd(Activity activity, AdRequest adRequest, VideoAdListener videoAdListener) {
        AdProxy.getInstance().getContext(activity, "csj");
        CSJAdSourceConfig csjAdSourceConfig = (CSJAdSourceConfig) adRequest;
        // This slot fixes orientation to 1 and forces deep-link support on; neither value is read
        // from the config.
        AdSlot adSlot = buildIVideoAdSlot(csjAdSourceConfig);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        // The activity is passed through so that the video can be shown on it once caching
        // completes.
        VideoLoadListener videoAdListenerExt = new VideoLoadListener(videoAdListener, csjAdSourceConfig, activity);
        mTTAdNative.loadFullScreenVideoAd(adSlot, videoAdListenerExt);
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdRequest adRequest, RewardVideoAdListener rewardVideoAdListener) {
        AdProxy.getInstance().getContext(activity, "csj");
        CSJAdSourceConfig csjAdSourceConfig = (CSJAdSourceConfig) adRequest;
        // This builds the same slot as requestRewardVideoAd. The two methods differ only in the
        // callback object and the listener type that receives the results.
        AdSlot adSlot = buildRewardVideoAdSlot(csjAdSourceConfig);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        RewardVideoLoader rewardVideoLoader = new RewardVideoLoader(activity, csjAdSourceConfig, rewardVideoAdListener);
        mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoLoader);
    }

    @Override
    public void requestRewardVideoAd(Activity activity, AdRequest adRequest, RewardVideoRequestListener rewardAdRequestListener) {
        AdProxy.getInstance().getContext(activity, "csj");
        CSJAdSourceConfig csjAdSourceConfig = (CSJAdSourceConfig) adRequest;
        AdSlot adSlot = buildRewardVideoAdSlot(csjAdSourceConfig);
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        }
        RewardVideoRequestLoader rewardVideoRequestLoader = new RewardVideoRequestLoader(activity, csjAdSourceConfig, rewardAdRequestListener);
        mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoRequestLoader);
    }

    @Override
    public int getAdRenderType(AdRequest adRequest) {
        int adPosType = adRequest.getAdPosType();
        if (adPosType == 3) {
            return 2;
        }
        return 1;
    }

    /**
     * Requests native (non-template) ads, with native ad type 1. The ad count and image size come
     * from the config, and results flow to the host's callback through NativeAdLoader.
     */
    private void loadNativeAd(Context context, CSJAdSourceConfig csjAdSourceConfig, AdLoadCallback loadCallback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(csjAdSourceConfig.isSupportDeepLink())
                .setAdCount(csjAdSourceConfig.getAdCount())
                .setNativeAdType(1)
                .setImageAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        NativeAdLoader nativeAdLoader = new NativeAdLoader(loadCallback, csjAdSourceConfig);
        mTTAdNative.loadNativeAd(adSlot, nativeAdLoader);
    }

    /**
     * Same slot as loadNativeAd but without a native ad type, loaded through the feed API.
     * FeedAdLoader delivers the results.
     */
    private void loadFeedAd(Context context, CSJAdSourceConfig csjAdSourceConfig, AdLoadCallback loadCallback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(csjAdSourceConfig.isSupportDeepLink())
                .setAdCount(csjAdSourceConfig.getAdCount())
                .setImageAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        FeedAdLoader feedAdLoader = new FeedAdLoader(loadCallback, csjAdSourceConfig);
        mTTAdNative.loadFeedAd(adSlot, feedAdLoader);
    }

    /**
     * Template banner request: deep link forced on, count fixed at 1. The config width and height
     * serve as both the express view size and the image size. It shares the CsjNativeExpressAd
     * callback type with loadFeedTemplateAd.
     */
    private void loadBannerTemplateAd(Context context, CSJAdSourceConfig csjAdSourceConfig, AdLoadListener loadListener, AdInteractionListener adInteractionListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .setImageAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        CsjNativeExpressAd csjNativeExpressAd = new CsjNativeExpressAd(loadListener,
                adInteractionListener, csjAdSourceConfig);
        mTTAdNative.loadBannerExpressAd(adSlot, csjNativeExpressAd);
    }

    /**
     * Template feed request. It differs from the banner form in taking the ad count from the
     * config and in loading through the native express API.
     */
    private void loadFeedTemplateAd(Context context, CSJAdSourceConfig csjAdSourceConfig, AdLoadListener loadListener, AdInteractionListener adInteractionListener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(csjAdSourceConfig.getAdCount())
                .setExpressViewAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .setImageAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .build();
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context.getApplicationContext());
        }
        CsjNativeExpressAd csjNativeExpressAd = new CsjNativeExpressAd(loadListener,
                adInteractionListener, csjAdSourceConfig);
        mTTAdNative.loadNativeExpressAd(adSlot, csjNativeExpressAd);
    }

    /**
     * Shared by both rewarded-video entry points. Reward name, amount, user id and orientation all
     * come straight from the config. No ad count or image size is set on this slot.
     */
    private AdSlot buildRewardVideoAdSlot(CSJAdSourceConfig csjAdSourceConfig) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(csjAdSourceConfig.isSupportDeepLink())
                .setExpressViewAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .setRewardName(csjAdSourceConfig.getRewardName()) //奖励的名称
                .setRewardAmount(csjAdSourceConfig.getRewardAmount())  //奖励的数量
                .setUserID(csjAdSourceConfig.getRewardUserId())//用户id
                .setOrientation(csjAdSourceConfig.getOrientation());//期望视频的播放方向
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the slot
        // is built without any media extra.
        if (!TextUtils.isEmpty(csjAdSourceConfig.getMediaExtra())) {
            builder.setMediaExtra(csjAdSourceConfig.getMediaExtra()); //用户透传的信息
        }
        return builder.build();
    }

    private AdSlot buildInterstitialAdSlot(CSJAdSourceConfig csjAdSourceConfig) {
        // The express view size follows the config, but the image size is fixed at 640 by 320
        // whatever width and height the config asks for.
        return new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .setImageAcceptedSize(640, 320)
                .build();
    }

    private AdSlot buildIVideoAdSlot(CSJAdSourceConfig csjAdSourceConfig) {
        return new AdSlot.Builder()
                .setCodeId(csjAdSourceConfig.getCodeId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(csjAdSourceConfig.getAdWidth(), csjAdSourceConfig.getAdHeight())
                .setOrientation(1)
                .build();
    }

    /**
     * Casts to CSJAdAppConfig, so any other AdConfig type throws. The title bar theme and the
     * direct-download network types are fixed values; every other setting comes from the app
     * config.
     */
    private static TTAdConfig buildAppConfig(AdConfig adConfig) {
        CSJAdAppConfig appConfig = (CSJAdAppConfig) adConfig;
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        return builder.appId(appConfig.getAppKey())
                .useTextureView(appConfig.isUseTextureView()) //使用TextureView控件播放视频
                .appName(appConfig.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(appConfig.isAllowShowNotify()) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(appConfig.isAllowShowPageWhenScreenLock()) //是否在锁屏场景支持展示广告落地页
                .debug(appConfig.isDebug())
                .directDownloadNetworkType(4, 4) //允许直接下载的网络状态集合
                .supportMultiProcess(appConfig.isSupportMultiProcess()) //是否支持多进程，true支持 false不支持
                .build();
    }

    /**
     * Has no body, so calling it leaves the shared native instance and the held ads in place.
     */
    public void destroy() {

    }

    /**
     * Splash load callback. It serves as the AdInfo passed with load and error events, and reads
     * code id and scene id from the config it was given.
     */
    private class SplashLoadListener implements TTAdNative.SplashAdListener, AdInfo {
        private SplashAdListener listener;
        private ViewGroup container;
        private CSJAdSourceConfig config;

        public SplashLoadListener(ViewGroup container, SplashAdListener listener, CSJAdSourceConfig config) {
            this.listener = listener;
            this.container = container;
            this.config = config;
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onAdError(this, code, message);
            }
        }

        @Override
        public void onTimeout() {
            if (listener != null) {
                listener.onAdError(this, -3, "timeout");
            }
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // With no host listener, the splash view is never attached and no interaction listener
            // is set, so nothing is displayed. Otherwise the container must be non-null. The
            // interaction listener is attached before the view goes into the container, and the
            // host then receives the splash view through onAdLoaded.
            if (listener != null) {
                ttSplashAd.setSplashInteractionListener(new SplashInteractionListener(listener, config));
                container.addView(ttSplashAd.getSplashView());
                listener.onAdLoaded(this, ttSplashAd.getSplashView());
            }
        }

        @Override
        public String getCodeId() {
            // Returns null when no config was supplied. getSceneId follows the same rule.
            return config == null ? null : config.getCodeId();
        }

        @Override
        public String getSceneId() {
            return config != null ? config.getSceneId() : null;
        }

        @Override
        public String getAdProvider() {
            return "csj";
        }
    }

    /**
     * Forwards splash display events to the host listener. It logs each event only when
     * SdkConfig.debug is on.
     */
    private class SplashInteractionListener implements TTSplashAd.AdInteractionListener, AdInfo {
        private SplashAdListener listener;
        private CSJAdSourceConfig config;

        public SplashInteractionListener(SplashAdListener listener, CSJAdSourceConfig config) {
            this.listener = listener;
            this.config = config;
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (SdkConfig.debug) Logger.log("[onAdClicked]");
            if (listener != null) {
                listener.onAdClick(this);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (SdkConfig.debug) Logger.log("[onAdShow]");
            if (listener != null) {
                listener.onAdShow(this, view);
            }
        }

        @Override
        public void onAdSkip() {
            if (SdkConfig.debug) Logger.log("[onAdSkip]");
            // Skipping sends onAdSkip and then onAdDismiss, in that order, so the host sees a
            // dismiss however the splash ends.
            if (listener != null) {
                listener.onAdSkip(this);
                listener.onAdDismiss(this);
            }
        }

        @Override
        public void onAdTimeOver() {
            if (SdkConfig.debug) Logger.log("[onAdTimeOver]");
            // Running out of time pairs onAdTimeOver with the same trailing onAdDismiss used for a
            // skip.
            if (listener != null) {
                listener.onAdTimeOver(this);
                listener.onAdDismiss(this);
            }
        }

        @Override
        public String getCodeId() {
            return config == null ? null : config.getCodeId();
        }

        @Override
        public String getSceneId() {
            return config != null ? config.getSceneId() : null;
        }

        @Override
        public String getAdProvider() {
            return "csj";
        }
    }

    /**
     * Interstitial load callback. It keeps the activity so that the interaction listener it
     * creates can show the ad on it.
     */
    private class InterstitialLoadListener implements TTAdNative.NativeExpressAdListener, AdInfo {
        private InterstitialAdListener listener;
        private CSJAdSourceConfig config;
        private Activity activity;

        InterstitialLoadListener(InterstitialAdListener listener, CSJAdSourceConfig config, Activity activity) {
            this.listener = listener;
            this.config = config;
            this.activity = activity;
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(this, code, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // When the list is null or empty, or there is no host listener, nothing is reported at
            // all: neither loaded nor error. Only the first ad in the list is used.
            if (listener != null && ads != null && ads.size() > 0) {
                ttNativeExpressAd = ads.get(0);
                InterstitialInteractionListener interactionListener = new InterstitialInteractionListener(listener, config, activity);
                // The ad reference and the interaction listener are set before render() is
                // requested, so the render-success callback can already find the ad to show.
                interactionListener.ad = ttNativeExpressAd;
                ttNativeExpressAd.setExpressInteractionListener(interactionListener);
                ttNativeExpressAd.render();
                // The host receives the express view right after render is requested. Whether the
                // view is loaded or shown comes later, through the interaction listener's
                // callbacks.
                listener.onAdLoaded(this, ttNativeExpressAd.getExpressAdView());
            }
        }

        @Override
        public String getCodeId() {
            return config == null ? null : config.getCodeId();
        }

        @Override
        public String getSceneId() {
            return config != null ? config.getSceneId() : null;
        }

        @Override
        public String getAdProvider() {
            return "csj";
        }
    }

    /**
     * Takes the interstitial's display and render callbacks and maps them onto
     * InterstitialAdListener methods. It also holds the activity and ad used to show the
     * interstitial.
     */
    private class InterstitialInteractionListener implements TTNativeExpressAd.AdInteractionListener, AdInfo {
        private InterstitialAdListener listener;
        private CSJAdSourceConfig config;
        Activity activity;
        TTNativeExpressAd ad;

        InterstitialInteractionListener(InterstitialAdListener listener, CSJAdSourceConfig config, Activity activity) {
            this.listener = listener;
            this.config = config;
            this.activity = activity;
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.onAdDismiss(this);
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            if (listener != null) {
                listener.onAdClick(this);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            if (listener != null) {
                listener.onAdShow(this, view);
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            if (listener != null) {
                listener.onAdEvent(this, view, msg, code);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (listener != null) {
                listener.onAdTouch(this, view, width, height);
            }
            // The ad shown is the one this listener was made for. Showing waits for render
            // success, so onRenderSuccess reaches the listener before the ad is displayed.
            if (ad != null) {
                ad.showInteractionExpressAd(activity);
            }
        }

        @Override
        public String getCodeId() {
            return config == null ? null : config.getCodeId();
        }

        @Override
        public String getSceneId() {
            return config != null ? config.getSceneId() : null;
        }

        @Override
        public String getAdProvider() {
            return "csj";
        }
    }

    /**
     * Full-screen video load callback. It keeps the activity and the ad it loaded so that it can
     * show the video itself once caching completes.
     */
    private class VideoLoadListener implements TTAdNative.FullScreenVideoAdListener, AdInfo {
        private VideoAdListener listener;
        private CSJAdSourceConfig config;
        private Activity activity;
        private TTFullScreenVideoAd loadedAd;

        public VideoLoadListener(VideoAdListener listener, CSJAdSourceConfig config, Activity activity) {
            this.listener = listener;
            this.config = config;
            this.activity = activity;
        }

        @Override
        public void onError(int code, String message) {
            if (listener != null) {
                listener.onError(this, code, message);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            // A null ad leaves both fields unchanged and attaches no interaction listener, but the
            // host still receives onSuccess below. In that case no video will show when caching
            // completes, because loadedAd stays null.
            if (ttFullScreenVideoAd != null) {
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
                loadedAd = ttFullScreenVideoAd;
                // Display, click, close, completion and skip events from this ad are forwarded to
                // the same host listener that received the load result.
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new VideoInteractionListener(listener, config, activity));
            }
            if (listener != null) {
                listener.onSuccess(this);
            }
        }

        @Override
        public void onFullScreenVideoCached() {
            if (listener != null) {
                listener.onReady(this);
            }
            // Display starts as soon as caching finishes, right after onCached, with the ad this
            // listener loaded.
            if (loadedAd != null) {
                loadedAd.showFullScreenVideoAd(activity);
            }
        }

        @Override
        public String getCodeId() {
            return config == null ? null : config.getCodeId();
        }

        @Override
        public String getSceneId() {
            return config != null ? config.getSceneId() : null;
        }

        @Override
        public String getAdProvider() {
            return "csj";
        }
    }

    /**
     * Turns the full-screen video's playback callbacks into VideoAdListener calls one for one:
     * show to onShow, video bar click to onClick, close to onClose, completion to onComplete, and
     * skip to onSkippedVideo.
     */
    private class VideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, AdInfo {
        private VideoAdListener listener;
        private CSJAdSourceConfig config;
        Activity activity;

        public VideoInteractionListener(VideoAdListener listener, CSJAdSourceConfig config, Activity activity) {
            this.listener = listener;
            this.config = config;
            this.activity = activity;
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onShow(this);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (listener != null) {
                listener.onClick(this);
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onClose(this);
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onComplete(this);
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo(this);
            }
        }

        @Override
        public String getCodeId() {
            return config == null ? null : config.getCodeId();
        }

        @Override
        public String getSceneId() {
            return config != null ? config.getSceneId() : null;
        }

        @Override
        public String getAdProvider() {
            return "csj";
        }
    }
}
