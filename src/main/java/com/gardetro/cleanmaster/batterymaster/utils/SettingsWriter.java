/*
 * A thin layer over the power controller that DeviceModeSettings chose for the hardware. Each
 * setter forwards one value and drops any boolean result the controller returns. Holder keeps a
 * single writer and replaces it when that controller changes.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;

/**
 * Writes a mode's values to the device through its power controller.
 */
public class SettingsWriter {
    private final BasePowerControler controler;

    private SettingsWriter(BasePowerControler controler) {
        this.controler = controler;
    }

    public static class Holder {
        private static SettingsWriter instance;

        /**
         * The writer for the device's current power controller.
         */
        public static synchronized SettingsWriter getInstance(Context context) {
            BasePowerControler controler = PowerSettings.DeviceModeSettings.getInstance(context).controler;
            // The check compares identity. When DeviceModeSettings is rebuilt for another
            // application context, its new controller gets a new writer, so the writer does not
            // keep a replaced controller.
            if (instance == null || instance.controler != controler) {
                instance = new SettingsWriter(controler);
            }
            return instance;
        }
    }

    public void setGsmEnabled(Boolean enabled) {
        // The Boolean is unboxed here, so it must not be null.
        controler.setMobileDataEnabled(enabled);
    }

    /**
     * @param brightness percent 0-100, or -1 for automatic brightness
     */
    public void setBrightness(int brightness) {
        controler.setBrightness(brightness);
    }

    public void setScreenOffTimeout(int seconds) {
        controler.setScreenTimeout(seconds);
    }

    public void setVibrateSetting(int mode) {
        controler.setVibrateType(mode);
    }

    public void setHapticFeedback(boolean enabled) {
        controler.setHapticFeedback(enabled);
    }

    public void setWifiEnabled(boolean enabled) {
        controler.setWifiEnabled(enabled);
    }

    public void setBluetoothEnabled(boolean enabled) {
        controler.setBluetoothEnabled(enabled);
    }

    public void setSyncEnabled(boolean enabled) {
        controler.setAutoSyncEnabled(enabled);
    }
}
