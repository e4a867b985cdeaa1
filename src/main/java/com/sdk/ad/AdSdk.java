/*
 * Static entry point for host apps: init sets the debug flags, installs a default proxy when none
 * is set, fetches the config list from AdConfigManager and passes it to AdManager.initSdk. Every
 * load and request method logs the scene id when debugMode is on and forwards its arguments
 * unchanged to the AdManager singleton. The remaining methods pass host-supplied pieces, namely ad
 * source, image loader, config listeners and proxy listener, to SdkConfig, ImageLoaderManager,
 * AdConfigManager and AdEventReporter. requestAd and setAdConfig are aliases of loadAd and
 * registerConfigListener.
 */
package com.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.listener.InterstitialAdListener;
import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.listener.RewardVideoRequestListener;
import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.listener.VideoAdListener;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.proxy.listener.ProxyListener;
import com.sdk.ad.base.render.AdInitCallback;
import com.sdk.ad.base.render.ImageLoader;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.config.AdConfigListener;
import com.sdk.ad.image.ImageLoaderManager;

import java.util.List;

public class AdSdk {

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Short form with no init callback and debug logging off.
        init(context, null, false);
    }

    /**
     * 初始化
     *
     * @param context   上下文
     * @param callback  接口初始化完成回调
     * @param debugMode 是否启用debug模式
     */
    public static void init(Context context, AdInitCallback callback, boolean debugMode) {
        // Both flags get the same value; debugMode is the one that gates the logging here and in
        // AdManager.
        SdkConfig.debugMode = SdkConfig.debug = debugMode;
        // The proxy is ensured before any provider is initialised in initSdk.
        initProxyIfNeeded();
        // Configs are read from AdConfigManager at this moment; if it returns null or an empty
        // list, initSdk creates no providers.
        List<AdConfig> configList = AdConfigManager.getInstance().getAdConfigs();
        AdManager.getInstance().initSdk(context, configList, callback);
    }

    /**
     * 设置广告来源
     *
     * @param adSource 来源
     */
    public static void setAdSource(String adSource) {
        // Stored in the global SdkConfig, replacing any earlier value.
        SdkConfig.adSource = adSource;
    }

    /**
     * 加载广告
     *
     * @param context          调用者的Context
     * @param sceneId          广告场景ID
     * @param listener         广告加载回调
     * @param interactionListener  广告互动接口
     * @param downloadCallback 下载接口回调
     */
    public static void loadAd(Context context,
                              String sceneId,
                              AdLoadListener listener,
                              AdInteractionListener interactionListener,
                              AdDownloadCallback downloadCallback) {
        // Logging only; the forwarding below runs either way.
        if (SdkConfig.debugMode) {
            Logger2.log("[AdSdk|loadAd]sceneId:" + sceneId);
        }
        AdManager.getInstance().loadAd(context, sceneId, listener, interactionListener, downloadCallback);
    }

    /**
     * Same as {@link #loadAd}.
     */
    public static void requestAd(Context context,
                                 String sceneId,
                                 AdLoadListener listener,
                                 AdInteractionListener interactionListener,
                                 AdDownloadCallback downloadCallback) {
        // Pure alias that adds nothing beyond what loadAd does.
        loadAd(context, sceneId, listener, interactionListener, downloadCallback);
    }

    /**
     * 加载开屏广告
     *
     * @param context          调用者的Context
     * @param sceneId          广告场景ID
     * @param adContainer      广告容器
     * @param splashAdListener 开屏广告回调
     */
    public static void loadSplashAd(Context context,
                                    String sceneId,
                                    ViewGroup adContainer,
                                    SplashAdListener splashAdListener) {
        if (SdkConfig.debugMode) {
            Logger2.log("[AdSdk|loadSplashAd]sceneId:" + sceneId);
        }
        AdManager.getInstance().loadSplashAd(context, sceneId, adContainer, splashAdListener);
    }

    /**
     * 加载激励视频
     *
     * @param activity Activity上下文
     * @param sceneId  广告场景ID
     * @param listener 激励视频回调
     */
    public static void loadRewardVideoAd(Activity activity, String sceneId, RewardVideoAdListener listener) {
        if (SdkConfig.debugMode) {
            Logger2.log("[AdSdk|loadRewardVideoAd]sceneId:" + sceneId);
        }
        AdManager.getInstance().loadRewardVideoAd(activity, sceneId, listener);
    }

    /**
     * 请求激励视频
     *
     * @param activity Activity上下文
     * @param sceneId  广告场景ID
     * @param listener 激励视频回调
     */
    public static void requestRewardVideoAd(Activity activity, String sceneId, RewardVideoRequestListener listener) {
        if (SdkConfig.debugMode) {
            Logger2.log("[AdSdk|requestRewardVideoAd]sceneId:" + sceneId);
        }
        AdManager.getInstance().requestRewardVideoAd(activity, sceneId, listener);
    }

    /**
     * 加载插屏广告
     *
     * @param activity Activity上下文
     * @param sceneId  广告场景ID
     * @param listener 插屏广告回调
     */
    public static void loadInterstitialAd(Activity activity, String sceneId, InterstitialAdListener listener) {
        if (SdkConfig.debugMode) {
            Logger2.log("[AdSdk|loadInterstitialAd]sceneId:" + sceneId);
        }
        AdManager.getInstance().loadInterstitialAd(activity, sceneId, listener);
    }

    /**
     * 加载视频广告
     *
     * @param activity Activity上下文
     * @param sceneId  广告场景ID
     * @param listener 视频广告回调
     */
    public static void loadVideoAd(Activity activity, String sceneId, VideoAdListener listener) {
        if (SdkConfig.debugMode) {
            Logger2.log("[AdSdk|loadVideoAd]sceneId:" + sceneId);
        }
        AdManager.getInstance().loadVideoAd(activity, sceneId, listener);
    }

    /**
     * 注册图片加载器
     *
     * @param imageLoader 图片加载器
     */
    public static void registerImageLoader(ImageLoader imageLoader) {
        // Hands the loader to ImageLoaderManager; GlideImageLoader is one implementation of this
        // interface.
        ImageLoaderManager.setImageLoader(imageLoader);
    }

    /**
     * 注册配置更新监听器
     *
     * @param configListener 监听器
     */
    public static void registerConfigListener(AdConfigListener configListener) {
        // Listeners go to the AdConfigManager singleton, the same one init reads its configs from.
        AdConfigManager.getInstance().addListener(configListener);
    }

    /**
     * Sets the host's ad configuration; same as {@link #registerConfigListener}.
     */
    public static void setAdConfig(AdConfigListener configListener) {
        // Registers the listener exactly as registerConfigListener does; no config is set
        // directly.
        registerConfigListener(configListener);
    }

    /**
     * 注册代理
     *
     * @param proxyListener 代理监听器
     */
    public static void registerProxy(ProxyListener proxyListener) {
        // Proxy listeners go to AdEventReporter, separately from the AdProxy instance installed by
        // init.
        AdEventReporter.registerListener(proxyListener);
    }

    private static void initProxyIfNeeded() {
        // Keeps any proxy already set on AdProxy and installs DefaultProxyImpl only when there is
        // none.
        if (AdProxy.getInstance() == null) {
            AdProxy.setInstance(new DefaultProxyImpl());
        }
    }
}
