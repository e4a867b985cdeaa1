package com.sdk.ad.searchad.config;

import com.sdk.ad.base.config.AdConfig;

/**
 * Registration with the search ad service: its app key is the service address; m2 is the
 * channel the host reports under.
 */
public class SearchAdAppConfig extends AdConfig {
    private final String m2;

    public SearchAdAppConfig(String appKey, String appName, String channel, boolean debug) {
        super("searchad", appKey, appName, debug);
        this.m2 = channel;
    }

    public String getM2() {
        return m2;
    }
}
