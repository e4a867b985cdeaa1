package com.gardetro.cleanmaster.batterymaster.utils;

/**
 * The device switches a save mode turns on or off: Wi-Fi, Bluetooth, mobile data and sync, with
 * the states they depend on.
 */
public interface PowerToggles {
    boolean setWifiEnabled(boolean enabled);

    int getWifiState();

    boolean setBluetoothEnabled(boolean enabled);

    int getMobileDataState();

    boolean setMobileDataEnabled(boolean enabled);

    void setAutoSyncEnabled(boolean enabled);

    boolean isGpsEnabled();

    boolean isAirplaneModeOn();

    boolean isSimReady();
}
