package com.sdk.ad.base.config;

import android.os.Bundle;

/**
 * One ad slot the app asks for: which ad source serves it, the slot (code) id, the scene the
 * app names when it asks, and how the ad is shown (position type, size, count, card template).
 * <p>
 * The settings come from the extra Bundle the host gives per slot: "ad_pos_type", "ad_width",
 * "ad_height", "ad_count", "card_type", "card_title", "only_app", "min_show_ad_count",
 * "filterDuplication", "buffer_duration", "apps_rec", "webview", "dark_mode", "limit_img_height".
 */
public class AdRequest {
    private final String adProvider;
    private final String codeId;
    private final String sceneId;

    protected int mAdPosType;
    protected int mAdWidth;
    protected int mAdHeight;
    protected int mAdCount = 1;
    protected int mCardType = 1;
    protected String mCardTitle;
    protected int mFilterDuplication;
    protected int mMinAdShowCount;
    protected boolean isOnlyApp;
    protected long mBufferDuration;
    protected boolean mAppsRec;
    protected boolean mWebView;
    protected boolean mDarkMode;
    protected boolean mLimitImgHeight;

    public AdRequest(String adProvider, String codeId, String sceneId) {
        this.adProvider = adProvider;
        this.codeId = codeId;
        this.sceneId = sceneId;
    }

    public AdRequest(String adProvider, String codeId, String sceneId, Bundle params) {
        this(adProvider, codeId, sceneId);
        if (params != null) {
            mAdPosType = params.getInt("ad_pos_type", 0);
            mAdWidth = params.getInt("ad_width", 0);
            mAdHeight = params.getInt("ad_height", 0);
            mAdCount = params.getInt("ad_count", 1);
            mCardType = params.getInt("card_type", 1);
            mCardTitle = params.getString("card_title");
            mFilterDuplication = params.getInt("filterDuplication", 0);
            mMinAdShowCount = params.getInt("min_show_ad_count");
            isOnlyApp = params.getBoolean("only_app");
        }
    }

    /**
     * Reads how the slot's ads are shown ("apps_rec", "webview", "dark_mode", "limit_img_height",
     * "buffer_duration"), whichever ad source serves it.
     */
    public void setDisplayFlags(Bundle params) {
        if (params != null) {
            mBufferDuration = params.getLong("buffer_duration");
            mAppsRec = params.getBoolean("apps_rec");
            mWebView = params.getBoolean("webview");
            mDarkMode = params.getBoolean("dark_mode");
            mLimitImgHeight = params.getBoolean("limit_img_height");
        }
    }

    public String getAdProvider() {
        return adProvider;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getAdPosType() {
        return mAdPosType;
    }

    public int getAdWidth() {
        return mAdWidth;
    }

    public int getAdHeight() {
        return mAdHeight;
    }

    public int getAdCount() {
        return mAdCount;
    }

    public int getCardType() {
        return mCardType;
    }

    public String getCardTitle() {
        return mCardTitle;
    }

    public boolean getFilterDuplication() {
        return mFilterDuplication != 0;
    }

    /**
     * How long, in ms, a shown ad counts as a duplicate of a new one with the same material.
     */
    public long getBufferDuration() {
        return mBufferDuration;
    }

    public int getMinAdShowCount() {
        return mMinAdShowCount;
    }

    public boolean isOnlyApp() {
        return isOnlyApp;
    }

    /**
     * App-recommendation card (card type 4 or 8) collecting app ads over several loads.
     */
    public boolean isAppsRec() {
        return mAppsRec;
    }

    /**
     * Ad shown as its landing page in a web view.
     */
    public boolean isWebiVew() {
        return mWebView;
    }

    public boolean isDarkMode() {
        return mDarkMode;
    }

    public boolean isLimitImgHeight() {
        return mLimitImgHeight;
    }

    /**
     * Logo of the ad source shown on the card; 0 for none.
     */
    public int getAdLogoResId() {
        return 0;
    }

    public int[] getAdLogoSize() {
        return new int[]{0, 0};
    }

    @Override
    public String toString() {
        return "AdRequest{provider=" + adProvider + ", codeId=" + codeId + ", sceneId=" + sceneId
                + ", posType=" + mAdPosType + ", size=" + mAdWidth + "x" + mAdHeight
                + ", count=" + mAdCount + ", cardType=" + mCardType + '}';
    }
}
