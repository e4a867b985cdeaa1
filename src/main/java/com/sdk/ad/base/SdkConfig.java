package com.sdk.ad.base;

/**
 * Global settings of the ad SDK.
 */
public class SdkConfig {
    /**
     * Debug logging, set by AdSdk.init; {@link #debug} is the same switch as read by the SDK's
     * classes.
     */
    public static boolean debugMode;
    public static boolean debug;
    /**
     * Id of the install the host reports ads under (AdSdk.setAdSource).
     */
    public static String adSource;
}
