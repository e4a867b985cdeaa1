/*
 * Checks BatteryChargeHelper's static charge status and remaining-time text. Each call to
 * updateChargeStatus overwrites the shared status, so the assertions must follow the update calls
 * in order.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charge status the views read, and the remaining-time text built from it. */
@RunWith(RobolectricTestRunner.class)
public class BatteryChargeHelperTest {

    /**
     * Only level and plugType are set; every other BatteryInfo field keeps its default value.
     */
    private static BatteryInfo battery(int level, int plugType) {
        BatteryInfo info = new BatteryInfo();
        info.level = level;
        info.plugType = plugType;
        return info;
    }

    @Test
    public void statusFollowsLevelAndPlugAndGivesTheRemainingTime() {
        BatteryInfo usb = battery(20, BatteryManager.BATTERY_PLUGGED_USB);
        // At 20% on USB with second argument 1, the status becomes 1.
        BatteryChargeHelper.updateChargeStatus(usb, 1);
        assertEquals(1, BatteryChargeHelper.getChargeStatus());
        assertEquals("充电剩余:3小时20分钟", BatteryChargeHelper.getRemainingTimeText(usb, 1, 0));
        // With the same battery and status, a third argument of 1 gives the bare number "20",
        // while 0 gives the full sentence.
        assertEquals("20", BatteryChargeHelper.getRemainingTimeText(usb, 1, 1));

        // Plugged into AC, level 90 gives status 2 and level 100 gives status 3.
        BatteryChargeHelper.updateChargeStatus(battery(90, BatteryManager.BATTERY_PLUGGED_AC), 0);
        assertEquals(2, BatteryChargeHelper.getChargeStatus());
        BatteryChargeHelper.updateChargeStatus(battery(100, BatteryManager.BATTERY_PLUGGED_AC), 0);
        assertEquals(3, BatteryChargeHelper.getChargeStatus());
        // Statuses 3, 4 and 5 produce their text without battery data, so null is accepted for
        // them.
        assertEquals("涓流剩余时间:10分钟", BatteryChargeHelper.getRemainingTimeText(null, 3, 0));
        assertEquals("充电已完成", BatteryChargeHelper.getRemainingTimeText(null, 4, 0));

        // A plug type of 0 means no charger is attached. Even at 100% this gives status 5 and
        // isCharging returns false.
        BatteryChargeHelper.updateChargeStatus(battery(100, 0), -1);
        assertEquals(5, BatteryChargeHelper.getChargeStatus());
        assertFalse(BatteryChargeHelper.isCharging());
        assertEquals("--", BatteryChargeHelper.getRemainingTimeText(null, 5, 0));
    }
}
