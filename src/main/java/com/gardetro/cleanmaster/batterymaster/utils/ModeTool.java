package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The save modes and their remaining-time estimates at the current battery level. The preset
 * modes come from the controller; the custom (DIY) mode and the settings saved before a save mode
 * was chosen are stored under their keys.
 */
public class ModeTool extends BatteryEstimator {
    public static final String KEY_CUSTOM_MODE = "mode.custom";
    private static final String KEY_SAVED_MODE = "mode.saved";

    private final Context context;
    private final ModeController controller;

    public ModeTool(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ModeControllerFactory factory = ModeControllerFactory.getInstance();
        controller = factory.createController(factory.getControllerName());
        batteryLevel = readBatteryLevel(this.context);
    }

    private static int readBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (level >= 0 && scale > 0) {
                return level * 100 / scale;
            }
        }
        return 100;
    }

    /**
     * Writes the mode's values to the device.
     */
    public void setMode(Mode mode) {
        controller.applyMode(mode);
    }

    public Mode getSmartMode() {
        return controller.loadMode("mode.balance");
    }

    public Mode getLimitMode() {
        return controller.loadMode("mode.limit");
    }

    public Mode getDiyMode() {
        return controller.loadMode(KEY_CUSTOM_MODE);
    }

    /**
     * The mode last stored by setModeName, or null when what was stored is no mode string.
     */
    public Mode getSavedMode() {
        return controller.loadMode(KEY_SAVED_MODE);
    }

    public void setModeName(String modeName) {
        controller.saveMode(KEY_SAVED_MODE, modeName);
    }

    /**
     * Minutes left with the device's current settings.
     */
    public long getRemainingTime() {
        return estimate(controller.readCurrentMode(context));
    }

    public long getSmartRemainingTime() {
        return estimate(getSmartMode());
    }

    public long getBestRemainingTime() {
        return estimate(getLimitMode());
    }

    /**
     * Minutes left with the custom mode, or with the current settings while none is saved.
     */
    public long getDiyRemainingTime() {
        Mode diy = getDiyMode();
        return estimate(diy != null ? diy : controller.readCurrentMode(context));
    }

    private long estimate(Mode mode) {
        return estimateFromMode(mode, batteryLevel, mode.mBR == -1, true);
    }
}
