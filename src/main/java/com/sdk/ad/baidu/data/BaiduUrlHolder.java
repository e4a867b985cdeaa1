/*
 * Ad material that holds only a landing page address. Every other field is empty: null texts, an
 * empty image list and no app ad.
 */
package com.sdk.ad.baidu.data;

import com.sdk.ad.base.render.AdDataHelper;

import java.util.Collections;
import java.util.List;

/**
 * The material of a Baidu content page ad: only the page it shows.
 */
public class BaiduUrlHolder implements AdDataHelper {
    /**
     * Returned unchanged by getLandingUrl, null when the constructor was given null.
     */
    private final String url;

    public BaiduUrlHolder(String url) {
        this.url = url;
    }

    @Override
    public String getLandingUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        // The list is empty rather than null, so callers can iterate it without a null check.
        return Collections.emptyList();
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getAdStyle() {
        return null;
    }
}
