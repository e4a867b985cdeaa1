package com.bralemex.qlockscreen.api;

/**
 * Entry of the lock-screen news module: the host hands it its configuration once at start.
 */
public interface ILockScreenSDK {

    void init(LockScreenConfig config);

    LockScreenConfig getConfig();
}
