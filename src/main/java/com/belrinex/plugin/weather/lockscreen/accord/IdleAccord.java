/*
 * Lock-screen condition that holds only while ClientInfo reports the app context as not
 * restricted, tagged with type code 6.
 */
package com.belrinex.plugin.weather.lockscreen.accord;

import com.belrinex.plugin.weather.lockscreen.AccordCondition;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.utils.AppContext;

public class IdleAccord extends AccordCondition {
    @Override
    protected boolean isSatisfied() {
        return !ClientInfo.isRestricted(AppContext.getContext());
    }

    @Override
    protected String getTypeCode() {
        return "6";
    }
}
