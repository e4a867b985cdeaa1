package com.sdk.ad.base.model;

/**
 * App behind an app-download ad: its package, name, icon and whether the ad lands on its page.
 */
public class AppInfo {
    private final String packageName;
    private final String appName;
    private final String iconUrl;
    private final int appLandingPage;

    public AppInfo(String packageName, String appName, String iconUrl, int appLandingPage) {
        this.packageName = packageName;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.appLandingPage = appLandingPage;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAppLandingPage() {
        return appLandingPage;
    }
}
