package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

/**
 * Battery snapshot of the charge screen: level in percent (0..100) and the plug type of the
 * battery broadcast (0 on battery, BatteryManager.BATTERY_PLUGGED_* when a source is connected).
 */
public class BatteryInfo {
    public int level;
    public int plugType;
}
