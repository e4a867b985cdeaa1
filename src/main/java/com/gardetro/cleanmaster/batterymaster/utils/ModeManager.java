/*
 * Holds one controller, picked by the factory when the manager is built, and asks it for the live
 * settings on each getCurrentMode call, so nothing is cached between calls.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;

/**
 * Reads the device's current settings as a Mode through the controller that fits the device.
 */
public class ModeManager {
    private static ModeManager instance;
    private final Context context;
    private final ModeController controller;

    private ModeManager(Context context) {
        this.context = context;
        ModeControllerFactory factory = ModeControllerFactory.getInstance();
        controller = factory.createController(factory.getControllerName());
    }

    public static synchronized ModeManager getInstance(Context context) {
        // A call with a different application context replaces the instance, and with it the
        // controller.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ModeManager(context.getApplicationContext());
        }
        return instance;
    }

    public Mode getCurrentMode() {
        return controller.readCurrentMode(context);
    }
}
