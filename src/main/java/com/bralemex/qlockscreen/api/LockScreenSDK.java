/*
 * Holds the one current config in a volatile field so other threads see the latest init, and
 * pushes its context, debug flag and host-click flag into the module's shared holders. The config
 * passed to init must not be null. Until init runs, getConfig returns null and the shown callers
 * fall back or do nothing.
 */
package com.bralemex.qlockscreen.api;

import com.bralemex.qlockscreen.common.AppContextHolder;
import com.bralemex.qlockscreen.common.ConfigFlags;
import com.bralemex.qlockscreen.common.DebugFlags;

/**
 * The module's single {@link ILockScreenSDK}. Each init replaces the configuration.
 */
public class LockScreenSDK implements ILockScreenSDK {
    private static final LockScreenSDK INSTANCE = new LockScreenSDK();

    private volatile LockScreenConfig config;

    public static ILockScreenSDK getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(LockScreenConfig config) {
        this.config = config;
        AppContextHolder.getInstance().init(config.context);
        DebugFlags.enabled = config.debug;
        ConfigFlags.homeClickEnabled = config.homeWebViewClick != null;
    }

    @Override
    public LockScreenConfig getConfig() {
        return config;
    }
}
