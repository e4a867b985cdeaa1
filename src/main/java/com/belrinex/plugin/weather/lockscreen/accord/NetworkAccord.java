/*
 * Lock-screen condition satisfied only when LockScreenBriefingUtil reports the device is not
 * charging; it identifies itself with type code 1.
 */
package com.belrinex.plugin.weather.lockscreen.accord;

import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.plugin.weather.lockscreen.AccordCondition;

public class NetworkAccord extends AccordCondition {
    @Override
    protected boolean isSatisfied() {
        return LockScreenBriefingUtil.isNotCharging();
    }

    @Override
    protected String getTypeCode() {
        return "1";
    }
}
