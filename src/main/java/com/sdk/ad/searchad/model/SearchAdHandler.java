package com.sdk.ad.searchad.model;

import java.util.List;

import com.sdk.ad.base.render.AdDataHelper;

/**
 * The material of a search ad, read by the templates: a big image card, or a card of several
 * images when it has three or more.
 */
public class SearchAdHandler implements AdDataHelper {
    private final SearchAdData data;

    public SearchAdHandler(SearchAdData data) {
        this.data = data;
    }

    @Override
    public String getTitle() {
        return data.title;
    }

    @Override
    public String getDescription() {
        return data.desc;
    }

    @Override
    public String getIconUrl() {
        return data.icon;
    }

    @Override
    public List<String> getImageList() {
        return data.images;
    }

    @Override
    public String getButtonText() {
        return data.button;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getAdStyle() {
        if (data.images.isEmpty()) {
            return null;
        }
        return data.images.size() >= 3 ? "2" : "1";
    }
}
