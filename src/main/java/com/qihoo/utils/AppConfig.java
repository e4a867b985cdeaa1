package com.qihoo.utils;

/**
 * Build constants of the running app, filled in by the Application before anything reads them.
 */
public final class AppConfig {

    public static boolean debug;
    public static String appId;
    public static String buildType;
    public static String flavor;
    public static int versionCode;
    public static String versionName;

    private AppConfig() {
    }
}
