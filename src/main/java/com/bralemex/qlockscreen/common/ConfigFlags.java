package com.bralemex.qlockscreen.common;

/**
 * Switches taken from the host's configuration.
 */
public class ConfigFlags {
    /** True when the host opens clicked news links itself (LockScreenConfig.homeWebViewClick). */
    public static boolean homeClickEnabled;
}
