package com.gardetro.cleanmaster.batterymaster.batteryrank;

import android.os.Handler;

/**
 * Creates the task that ranks apps by power use; it reports to the given handler.
 */
public class BatteryRankTaskFactory {

    public static PowerUsageTask createTask(Handler handler) {
        return new BatteryPowerTask(handler);
    }
}
