/*
 * Turns the feature off when the ROM's uiversion property contains 360. Otherwise a client version
 * code at or above the higher threshold is enough, while one at or above the lower threshold also
 * needs BatteryPrefs.isRootSupported().
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import com.gardetro.cleanmaster.batterymaster.prefs.BatteryPrefs;
import com.qihoo.common.Assertions;

public class FeatureGate {

    /**
     * 检测省电管理功能是否可用。
     */
    public static boolean isFeatureEnabled() {
        if (RomUtils.is360Rom()){
            return false;
        }
        return isMinVersionTwo() || (isMinVersionOne() && BatteryPrefs.isRootSupported());
    }

    private static boolean isMinVersionOne() {
        return Assertions.ClientInfo.getVersionCode() >= 300050115;
    }

    private static boolean isMinVersionTwo() {
        return Assertions.ClientInfo.getVersionCode() >= 300050130;
    }
}
