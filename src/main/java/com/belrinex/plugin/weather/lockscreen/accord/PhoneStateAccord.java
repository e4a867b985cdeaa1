/*
 * Lock-screen condition satisfied only when ClientInfo.getPhoneState returns exactly 1, identified
 * by type code 5.
 */
package com.belrinex.plugin.weather.lockscreen.accord;

import com.belrinex.plugin.weather.lockscreen.AccordCondition;
import com.qihoo.base.utils.ClientInfo;
public class PhoneStateAccord extends AccordCondition {
    @Override
    protected boolean isSatisfied() {
        return ClientInfo.getPhoneState() == 1;
    }

    @Override
    protected String getTypeCode() {
        return "5";
    }
}
