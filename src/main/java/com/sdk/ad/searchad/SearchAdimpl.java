/*
 * Turns a configured app key into a search-ad request URL and loads ads from it. init checks that
 * the key parses as a URI, joins it with the general parameter string, and registers the callback
 * with AdProxy under "searchad". loadAd appends the code id, fetches the response through
 * HttpClient, checks the JSON "code" field, and wraps each parsed SearchAdData in a SearchAdItem.
 * It then reports the list through the AdLoadCallback. init must run first: until it succeeds, url
 * stays null and loadAd reports an error. The first parse that returns data also stores a
 * first-request timestamp in SearchAdPrefs, which SearchAdItem later reads.
 */
package com.sdk.ad.searchad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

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
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.proxy.http.HttpCallback;
import com.sdk.ad.base.proxy.http.HttpClient;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdInitCallback;
import com.sdk.ad.base.render.AdProvider;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.searchad.config.SearchAdAppConfig;
import com.sdk.ad.searchad.item.SearchAdItem;
import com.sdk.ad.searchad.model.SearchAdData;
import com.sdk.ad.searchad.util.SearchAdPrefs;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchAdimpl implements AdInfo, AdProvider {
    /**
     * Preference key shared with SearchAdItem. The value is written only once, on the first parse
     * that returns data, and is read back when click URLs are built.
     */
    public static final String KEY_FIRST_REQUEST_TIME = "first_request_time";
    /**
     * Base request URL: the app key immediately followed by generalParam. It stays null until init
     * passes its checks, and loadAd treats null as "not configured".
     */
    private String url;
    /**
     * codeId and sceneId come from the most recent loadAd request, so each new load overwrites
     * what getCodeId and getSceneId return.
     */
    private String codeId;
    private String sceneId;
    /**
     * Channel from the config's getM2. It is handed to every SearchAdItem and ends up before the
     * first-request time in the click URL's uc parameter.
     */
    private String channel;
    private String generalParam;

    /**
     * @param generalParam 通用参数
     */
    public SearchAdimpl(String generalParam) {
        this.generalParam = generalParam;
    }

    @Override
    public void init(final Context context, AdConfig config, AdInitCallback callback) {
        // The cast requires config to be a SearchAdAppConfig; any other AdConfig subtype throws
        // ClassCastException here.
        SearchAdAppConfig appConfig = (SearchAdAppConfig) config;
        // The channel is set before the key checks, so it is kept even when init returns early.
        channel = appConfig.getM2();
        String appkey = config.getAppKey();
        // A null or empty key returns before registration, so the callback is never handed to
        // AdProxy and url stays null.
        if (TextUtils.isEmpty(appkey)) {
            return;
        }
        try {
            // The URI is built only to check the key's syntax; any throwable aborts init the same
            // way an empty key does.
            new URI(appkey);
        } catch (Throwable throwable) {
            return;
        }
        StringBuilder sb = new StringBuilder()
                .append(appkey)
                .append(generalParam);
        url = sb.toString();
        // Registration comes after url is assigned, so this method registers a provider only once
        // a base URL exists.
        AdProxy.getInstance().registerProvider("searchad", callback);
    }

    @Override
    public void loadAd(final Context context, final AdRequest request, final AdLoadCallback callback) {
        if (url == null) {
            callback.onAdError(this, -1, "搜索广告未配置AppKey");
            return;
        }
        // Stored before the request is sent, so these values belong to the latest request even
        // while an older response is still arriving.
        codeId = request.getCodeId();
        sceneId = request.getSceneId();
        // The code id is appended as it is, without encoding.
        String requestUrl = url + "&codeid=" + codeId;
        HttpClient.request(requestUrl, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                callback.onAdError(SearchAdimpl.this, code, msg);
            }

            @Override
            public void onSuccess(String result) {
                // json parse
                List<AdRenderer> adRenderers = new ArrayList<>(1);
                try {
                    // optInt returns 0 when "code" is absent or not numeric, so such a response is
                    // treated as success.
                    int code = new JSONObject(result).optInt("code");
                    if (code != 0) {
                        // This goes through this callback's own onFailure, so the server's
                        // non-zero code reaches onAdError unchanged.
                        onFailure(code, "Search ad data null.");
                        return;
                    }
                    List<SearchAdData> searchAdDatas = SearchAdData.parse(result);
                    // A null parse result becomes an empty list, so onAdLoaded fires with no
                    // renderers instead of an error, and no timestamp is recorded.
                    if (searchAdDatas == null) {
                        searchAdDatas = new ArrayList<>(1);
                    } else {
                        long firstRequestTime = SearchAdPrefs.getLong(context, KEY_FIRST_REQUEST_TIME, 0L);
                        // The time is written only while the stored value is still 0, so later
                        // loads keep the earliest timestamp.
                        if (firstRequestTime == 0L) {
                            SearchAdPrefs.putLong(context, KEY_FIRST_REQUEST_TIME, System.currentTimeMillis());
                        }
                    }
                    for (SearchAdData searchAdData : searchAdDatas) {
                        // Every item shares the same request and channel; only the data differs.
                        SearchAdItem searchAdItem = new SearchAdItem(searchAdData, request, channel);
                        adRenderers.add(searchAdItem);
                    }
                } catch (Exception e) {
                    callback.onAdError(SearchAdimpl.this, -1, "搜索广告数据解析错误");
                    return;
                }
                callback.onAdLoaded(SearchAdimpl.this, adRenderers);
            }
        });
    }

    @Override
    public void loadAd(Context context, AdRequest request, AdLoadListener adLoadListener, AdInteractionListener interactionListener) {

    }

    @Override
    public void loadSplashAd(Context context, AdRequest request, ViewGroup container, SplashAdListener adListener) {

    }

    @Override
    public void loadInterstitialAd(Activity activity, AdRequest request, InterstitialAdListener adListener) {

    }

    @Override
    public void loadVideoAd(Activity activity, AdRequest request, VideoAdListener adListener) {

    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdRequest request, RewardVideoAdListener adListener) {

    }

    @Override
    public void requestRewardVideoAd(Activity activity, AdRequest request, RewardVideoRequestListener adListener) {

    }

    @Override
    public int getAdRenderType(AdRequest request) {
        return 1;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    public void destroy() {

    }

    @Override
    public String getAdProvider() {
        return "searchad";
    }
}
