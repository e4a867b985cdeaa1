/*
 * Samples the battery level when refresh is called and passes it, with the time of the sample, to
 * the battery trend. Nothing here schedules itself, so each sample depends on a caller invoking
 * refresh.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.qihoo.utils.AppContext;
import com.gardetro.cleanmaster.batterymaster.batterypercent.BatteryPercentManager;

/**
 * The battery saver's periodic work: each refresh hands the current battery level to the battery
 * trend.
 */
public class BatteryTaskManager {
    private static final BatteryTaskManager INSTANCE = new BatteryTaskManager();

    public static BatteryTaskManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        Context context = AppContext.getContext();
        // A null receiver registers nothing and only returns the last sticky battery broadcast, or
        // null when there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1) records nothing. Level 150 on scale 200 records 75, and integer
        // division rounds down.
        if (level >= 0 && scale > 0) {
            BatteryPercentManager.getInstance().record(level * 100 / scale, System.currentTimeMillis());
        }
    }
}
