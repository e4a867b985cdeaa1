package com.belrinex.plugin.weather.lockscreen.controller;

import com.belrinex.plugin.weather.lockscreen.LockDataManager;
import com.bralemex.qlockscreen.manager.QLockScreenManager;

/**
 * The lock-screen news page's place in the screen-on pass: while the page is on screen it counts
 * as shown, so only the pop types allowed beside it may follow.
 */
public class ScreenOnStrategy extends LockDataManager {

    @Override
    protected boolean isOverrideEnabled() {
        return QLockScreenManager.getInstance().isShowing();
    }

    @Override
    protected String getLockType() {
        return "QLock";
    }

    /** First in the screen-on pass, and apart from every other priority so no entry replaces it. */
    @Override
    public int getPriority() {
        return 40;
    }
}
