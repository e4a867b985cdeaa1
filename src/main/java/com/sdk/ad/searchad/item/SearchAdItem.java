/*
 * Presents one search ad as a renderer that reports impressions and builds click URLs. The host
 * calls bindAdView to install click and touch listeners on the container, then attachView when the
 * ad is shown. attachView records the exposure time, requests the impression URL once, keeps the
 * view, and notifies onAdShow. A click builds a landing URL from the click URL plus the exposure
 * and touch times, the channel and the stored first-request time, then opens it through
 * WebViewInitializer. Most other renderer methods are empty or return constants.
 */
package com.sdk.ad.searchad.item;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.proxy.http.HttpClient;
import com.sdk.ad.base.proxy.webview.WebViewInitializer;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.searchad.SearchAdimpl;
import com.sdk.ad.searchad.model.SearchAdData;
import com.sdk.ad.searchad.model.SearchAdHandler;
import com.sdk.ad.searchad.util.SearchAdPrefs;

import java.util.List;

public class SearchAdItem implements AdRenderer, AdInfo {
    /**
     * SearchAdHandler over the same data, returned by getMaterial. AdViewFactory reads the ad
     * style from it to choose a template.
     */
    private AdDataHelper handler;
    private SearchAdData data;
    /**
     * Overwritten on every attachView, so the click URL carries the latest exposure, not the
     * first.
     */
    private long exposeTime;
    /**
     * Set by the touch listener and left at 0 until the container sees a press or release.
     */
    private long upTime, downTime;
    private final String userChannel;
    /**
     * Ensures that only the first attachView requests the impression URL.
     */
    private boolean exposed = false;
    /**
     * Set by attachView. Click URLs stay empty until it is non-null.
     */
    private View view;
    private AdRequest adConfig;
    /**
     * Set in bindAdView. attachView calls onAdShow only if binding happened first.
     */
    private AdInteractionListener adListener;

    public SearchAdItem(SearchAdData data, AdRequest adConfig, String channel) {
        this.exposeTime = 0;
        this.upTime = this.downTime = 0;
        this.data = data;
        this.adConfig = adConfig;
        this.userChannel = channel;
        this.handler = new SearchAdHandler(data);
    }

    @Override
    public View createView(Context context, int viewType) {
        return null;
    }

    @Override
    public void bindAdView(final Activity activity, ViewGroup adContainer, List<View> mustClicktViewList, List<View> clickableViewList, View closeView, final AdInteractionListener listener) {
        adListener = listener;
        adContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no data, the click reports an error and opens nothing.
                if (data == null) {
                    if (listener != null) {
                        listener.onAdError(SearchAdItem.this, -1, "搜索广告数据为空!");
                    }
                    return;
                }
                String url = data.getClickUrl();
                // This is an empty string if attachView has not yet supplied a view.
                String landingUrl = buildClickUrl(url);
                WebViewInitializer.open(landingUrl);
                if (listener != null) {
                    // Reports the attached view, not the clicked container v, and that view may be
                    // null.
                    listener.onAdClick(SearchAdItem.this, view);
                }
            }
        });
        adContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener above still
                // fires after the timestamps are recorded.
                return false;
            }
        });
    }

    @Override
    public void attachView(View view) {
        exposeTime = System.currentTimeMillis();
        if (!exposed) {
            exposed = true;
            // A null callback means the impression response is not handled here.
            HttpClient.request(data.getImpressionUrl(), null);
        }
        // Each call replaces the stored view, and onAdShow fires every time, not just once.
        this.view = view;
        if (adListener != null) {
            adListener.onAdShow(this, view);
        }
    }

    @Override
    public void setClickListener(View view, AdClickListener clickListener) {

    }

    @Override
    public AdDataHelper getMaterial() {
        return handler;
    }

    @Override
    public void setAdListener(AdDownloadCallback adListener) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean showAd(Activity activity) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return adConfig.isLimitImgHeight() ;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public String getCodeId() {
        return adConfig.getCodeId();
    }

    @Override
    public String getSceneId() {
        return adConfig.getSceneId();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getAdProvider() {
        return "searchad";
    }

    /**
     * 拼接点击地址
     */
    private String buildClickUrl(String url) {
        // Without an attached view there is no Context to read preferences from, so this returns
        // "" instead of a URL.
        if (view == null) {
            return "";
        }
        // Reads 0 if SearchAdimpl has never stored the first-request time.
        long firstRequestTime = SearchAdPrefs.getLong(view.getContext(), SearchAdimpl.KEY_FIRST_REQUEST_TIME, 0L);
        StringBuilder builder = new StringBuilder(url);
        // For example, url "u?x=1" with exposeTime 1000, downTime 1200, upTime 1300, channel "c"
        // and first request 900 gives
        // "u?x=1&st=1000&dd=1200&ud=1300&uc=c.900&showSearch=0&showDownloadMgr=0".
        builder.append("&st=").append(exposeTime).append("&dd=")
                .append(downTime).append("&ud=").append(upTime).append("&uc=")
                .append(userChannel).append(".").append(firstRequestTime).append("&showSearch=")
                .append(0).append("&showDownloadMgr=").append(0);
        return builder.toString();
    }
}
