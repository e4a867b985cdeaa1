/*
 * Plain holder of one search ad, filled only by parse from the service's JSON answer. Title,
 * description, icon, images and button are package-visible for the handler that reads them, while
 * the click and impression URLs have getters.
 */
package com.sdk.ad.searchad.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One search ad as the service returns it: {"code":0,"data":[{"title","desc","icon","images":[..],
 * "button","click_url","imp_url"}]}.
 */
public class SearchAdData {
    String title;
    String desc;
    String icon;
    final List<String> images = new ArrayList<>();
    String button;
    private String clickUrl;
    private String impressionUrl;

    /**
     * The ads of a service answer; null when it holds none.
     */
    public static List<SearchAdData> parse(String json) throws JSONException {
        // Malformed JSON throws JSONException; the top-level code field is not read.
        JSONArray array = new JSONObject(json).optJSONArray("data");
        // A missing or empty data array yields null, not an empty list.
        if (array == null || array.length() == 0) {
            return null;
        }
        List<SearchAdData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // An element of data that is not an object throws JSONException and aborts the whole
            // parse.
            JSONObject o = array.getJSONObject(i);
            SearchAdData d = new SearchAdData();
            // optString returns a string for a missing key rather than null, so these fields are
            // never null after parsing.
            d.title = o.optString("title");
            d.desc = o.optString("desc");
            d.icon = o.optString("icon");
            JSONArray images = o.optJSONArray("images");
            if (images != null) {
                for (int j = 0; j < images.length(); j++) {
                    // An ad without an images array keeps an empty list.
                    d.images.add(images.getString(j));
                }
            }
            d.button = o.optString("button");
            d.clickUrl = o.optString("click_url");
            d.impressionUrl = o.optString("imp_url");
            list.add(d);
        }
        return list;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }
}
