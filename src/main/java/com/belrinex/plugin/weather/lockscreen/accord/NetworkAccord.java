package com.belrinex.plugin.weather.lockscreen.accord;

import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.plugin.weather.lockscreen.AccordCondition;

public class NetworkAccord extends AccordCondition {
    @Override
    protected boolean isAvailable() {
        // Passes only while LockScreenBriefingUtil.isNotCharging() returns true.
        return LockScreenBriefingUtil.isNotCharging();
    }

    @Override
    protected String getId() {
        return "1";
    }
}
