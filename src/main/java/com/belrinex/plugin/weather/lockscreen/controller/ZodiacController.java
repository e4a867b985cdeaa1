/*
 * Popup task named zodiac that offers ZodiacsDialogActivity as its dialog once its condition list
 * passes. The constructor fills the inherited conditions list, and runAllChecks calls check on
 * each in insertion order, treating any exception as failure.
 */
package com.belrinex.plugin.weather.lockscreen.controller;

import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.plugin.weather.dialog.ZodiacsDialogActivity;
import com.belrinex.plugin.weather.lockscreen.AccordCondition;
import com.belrinex.plugin.weather.lockscreen.accord.IdleAccord;
import com.belrinex.plugin.weather.lockscreen.accord.InteractiveAccord;
import com.belrinex.plugin.weather.lockscreen.accord.PhoneStateAccord;
import com.qihoo.common.log.Logger2;
import com.qihoo.utils.AppContext;

import java.util.List;

public class ZodiacController extends PopupTask {

    public ZodiacController() {
        super("zodiac");
        conditions.add(new AccordCondition() {
            @Override
            protected boolean isSatisfied() {
                // Passes only when the ZODIAC_POP interval check with argument 30 and the
                // count-limit check against 10 both succeed; && skips the count check if the
                // interval check fails.
                return LockScreenBriefingUtil.getInstance().isIntervalElapsed(
                        "ZODIAC_POP", "KEY_ZODIAC_INTERVAL", 30)
                        && LockScreenBriefingUtil.getInstance().isCountBelowLimit(
                        "ZODIAC_POP", "KEY_ZODIAC_POP_COUNT", "KEY_ZODIAC_TIMES", 10);
            }

            @Override
            protected String getTypeCode() {
                return "Is today";
            }
        });
        conditions.add(new InteractiveAccord(AppContext.getContext()));
        conditions.add(new PhoneStateAccord());
        conditions.add(new IdleAccord());
    }

    @Override
    public void setControllers(List<AccordCondition> controllers) {
        super.setControllers(controllers);
    }

    @Override
    protected boolean runAllChecks() {
        try {
            for (AccordCondition controller : conditions) {
                // The first condition to throw stops the loop, so later conditions are not
                // checked; its message is logged and the whole check returns false.
                controller.check();
            }
        } catch (Exception e) {
            Logger2.log("ZodiacPopupController", e.getMessage());
            return false;
        }
        return true;
    }

    public Class<?> getDialogClass() {
        return ZodiacsDialogActivity.class;
    }

    @Override
    protected String getName() {
        return "zodiac";
    }

}
