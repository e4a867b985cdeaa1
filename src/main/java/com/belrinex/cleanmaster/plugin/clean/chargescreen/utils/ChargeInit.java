package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

/**
 * Sets up the charge screen's state when it opens: the current battery (the sticky battery
 * broadcast) becomes the stored level, plug type and charge status.
 */
public class ChargeInit {

    public static void init() {
        BatteryInfo info = readBattery(CleanPluginApplication.getAppContext());
        if (info != null) {
            BatteryChargeHelper.setBatteryLevel(info.level);
            BatteryChargeHelper.updateChargeStatus(info, info.plugType != 0 ? 1 : -1);
        }
        ChargeConfig.ready = true;
    }

    /**
     * The last battery broadcast as level in percent and plug type, or null when there is none.
     */
    static BatteryInfo readBattery(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return null;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        BatteryInfo info = new BatteryInfo();
        info.level = Math.max(0, Math.min(100, battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 1)));
        info.plugType = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return info;
    }
}
