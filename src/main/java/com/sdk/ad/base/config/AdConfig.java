package com.sdk.ad.base.config;

/**
 * The app's registration with one ad source: the source's name and the app key and name it
 * issued.
 */
public class AdConfig {
    private final String adProvider;
    private final String appKey;
    private final String appName;
    private final boolean debug;

    public AdConfig(String adProvider, String appKey, String appName, boolean debug) {
        this.adProvider = adProvider;
        this.appKey = appKey;
        this.appName = appName;
        this.debug = debug;
    }

    public String getAdProvider() {
        return adProvider;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public String toString() {
        return "AdConfig{provider=" + adProvider + '}';
    }
}
