/*
 * Singleton registry that turns a list of AdConfig entries into AdProvider instances keyed by
 * their provider string, then routes each kind of ad load to a freshly built request object.
 * initSdk must run first: it records the context, sets up WebView support, creates and initialises
 * one provider per recognised config, then hands the same configs to AdConfigManager and triggers
 * its load. getAdImpl and hasAdImpl read the map filled there. Each load method builds a new
 * request object per call from the context, scene id and listeners and calls execute() on it,
 * keeping no state between calls.
 */
package com.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.sdk.ad.baidu.BaiduAdProvider;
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
import com.sdk.ad.base.proxy.webview.WebViewInitializer;
import com.sdk.ad.base.render.AdInitCallback;
import com.sdk.ad.base.render.AdProvider;
import com.sdk.ad.base.util.ContextHolder;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.csj.CSJAdImpl;
import com.sdk.ad.gdt.GdtAdProvider;
import com.sdk.ad.request.AdRequestWrapper2;
import com.sdk.ad.request.InterstitialAdLoader;
import com.sdk.ad.request.RewardVideoAdRequestWrapper;
import com.sdk.ad.request.RewardVideoRequester;
import com.sdk.ad.request.SplashAdRequestWrapper;
import com.sdk.ad.request.VideoAdRequestWrapper;
import com.sdk.ad.searchad.SearchAdimpl;

import java.util.HashMap;
import java.util.List;

/**
 * 广告接口管理
 */
public class AdManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AdManager instance;
    /**
     * Maps the key from AdConfig.getAdProvider() to its implementation; filled only in initSdk.
     */
    private HashMap<String, AdProvider> adImplMap = new HashMap<>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first from each creating one.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context  调用上下文
     * @param callback 回调
     */
    public void initSdk(Context context, List<AdConfig> configs, AdInitCallback callback) {
        // Runs before the config check, so even with no configs the context holder and WebView
        // setup are done.
        ContextHolder.setContext(context);
        WebViewInitializer.init(context);
        // With null or empty configs no providers are created and AdConfigManager is not touched.
        if (configs != null && configs.size() > 0) {
            for (int i = 0; i < configs.size(); i++) {
                AdConfig config = configs.get(i);
                AdProvider adImpl = createAdImpl(context, config);
                // Configs with an unrecognised provider get null from createAdImpl and are skipped
                // here, yet they still reach AdConfigManager below.
                if (adImpl != null) {
                    // Two configs with the same key both get init calls, but the later one
                    // replaces the earlier in the map.
                    adImplMap.put(config.getAdProvider(), adImpl);
                    // The same callback object is passed to every provider that is created.
                    adImpl.init(context, config, callback);
                }
            }
            if (SdkConfig.debugMode) {
                Logger2.log("[AdManager|initSdk]adImplMap:" + adImplMap);
            }
            // Configs reach AdConfigManager only after every provider is created, in the order
            // set, init, load.
            AdConfigManager.getInstance().setAdConfigs(configs);
            AdConfigManager.getInstance().init(context);
            AdConfigManager.getInstance().loadConfigs();
        }
    }

    /**
     * 获取广告接口实现
     *
     * @param adProvider 广告厂商
     * @return 接口
     */
    public AdProvider getAdImpl(String adProvider) {
        // Returns null for any key initSdk has not registered.
        return adImplMap.get(adProvider);
    }

    /**
     * 载入广告
     *
     * @param context          调用者的Context
     * @param sceneId          广告场景ID
     * @param listener         广告加载回调
     * @param interactionListener  广告互动回调
     * @param downloadCallback 下载回调
     */
    public void loadAd(Context context,
                       String sceneId,
                       AdLoadListener listener,
                       AdInteractionListener interactionListener,
                       AdDownloadCallback downloadCallback) {
        // A new request object is built for every call; nothing is cached in this class.
        AdRequestWrapper2 wrapper2 = new AdRequestWrapper2(context,
                sceneId,
                listener,
                interactionListener,
                downloadCallback);
        wrapper2.execute();
    }

    /**
     * 加载开屏广告
     *
     * @param context        调用者的Context
     * @param sceneId        广告场景ID
     * @param adContainer    广告容器
     * @param splashAdListener 广告互动回调
     */
    public void loadSplashAd(Context context,
                             String sceneId,
                             ViewGroup adContainer,
                             SplashAdListener splashAdListener) {
        SplashAdRequestWrapper wrapper2 = new SplashAdRequestWrapper(context, sceneId, adContainer, splashAdListener);
        wrapper2.execute();
    }

    /**
     * 加载激励视频广告
     *
     * @param activity Activity 上下文
     * @param sceneId  广告
     * @param listener 回调
     */
    public void loadRewardVideoAd(Activity activity, String sceneId, RewardVideoAdListener listener) {
        RewardVideoAdRequestWrapper wrapper = new RewardVideoAdRequestWrapper(activity, sceneId, listener);
        wrapper.execute();
    }

    /**
     * 请求激励视频广告
     *
     * @param activity Activity 上下文
     * @param sceneId  广告
     * @param listener 回调
     */
    public void requestRewardVideoAd(Activity activity,
                                     String sceneId,
                                     RewardVideoRequestListener listener) {
        RewardVideoRequester rewardVideoRequester = new RewardVideoRequester(activity,
                sceneId,
                listener);
        rewardVideoRequester.execute();
    }

    /**
     * 加载插屏广告
     *
     * @param activity Activity 上下文
     * @param sceneId  广告
     * @param listener 回调
     */
    public void loadInterstitialAd(Activity activity, String sceneId, InterstitialAdListener listener) {
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, sceneId, listener);
        loader.execute();
    }

    /**
     * 加载视频广告
     *
     * @param activity Activity 上下文
     * @param sceneId  广告
     * @param listener 回调
     */
    public void loadVideoAd(Activity activity, String sceneId, VideoAdListener listener) {
        VideoAdRequestWrapper wrapper = new VideoAdRequestWrapper(activity, sceneId, listener);
        wrapper.execute();
    }

    /**
     * 是否支持此广告厂商
     *
     * @param adProvider 厂商ID
     * @return 是否
     */
    public boolean hasAdImpl(String adProvider) {
        // Case-sensitive exact key match against the keys stored by initSdk.
        return adImplMap == null ? false : adImplMap.containsKey(adProvider);
    }

    /**
     * 根据广告配置创建广告实现
     *
     * @param context  上下文
     * @param adConfig 配置
     * @return SDK 接口
     */
    public AdProvider createAdImpl(Context context, AdConfig adConfig) {
        String adProvider = adConfig.getAdProvider();
        // Keys compare case-sensitively; a null key matches none and yields null.
        if ("csj".equals(adProvider)) {
            return new CSJAdImpl();
        }
        if ("gdt".equals(adProvider)) {
            return new GdtAdProvider();
        }
        if ("searchad".equals(adProvider)) {
            // Only this provider receives extra configuration, fetched from AdConfigManager with
            // the caller's context.
            return new SearchAdimpl(AdConfigManager.getInstance().getSearchConfig(context));
        }
        if ("baidu".equals(adProvider)) {
            return new BaiduAdProvider();
        }
        // Unknown keys return null, which initSdk skips.
        return null;
    }
}
