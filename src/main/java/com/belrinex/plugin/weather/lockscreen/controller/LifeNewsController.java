/*
 * Lock-screen controller with priority 20 and type LifeNews, enabled only when the lock screen is
 * enabled and LockScreenBriefingUtil allows showing the briefing.
 */
package com.belrinex.plugin.weather.lockscreen.controller;

import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.plugin.weather.lockscreen.LockDataManager;

public class LifeNewsController extends LockDataManager {

    @Override
    protected boolean isOverrideEnabled() {
        return LockScreenBriefingUtil.isLockScreenEnabled()
                && LockScreenBriefingUtil.showLockScreenBriefing();
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    protected String getLockType() {
        return "LifeNews";
    }
}
