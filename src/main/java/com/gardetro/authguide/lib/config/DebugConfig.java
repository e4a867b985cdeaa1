package com.gardetro.authguide.lib.config;

/**
 * Debug switch of the permission guide: off in this build, so debug logging and the debug
 * broadcasts stay quiet.
 */
public class DebugConfig {
    public static boolean debug = false;
}
