package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows plug-in and unplug while a charge page is registered: each one updates the stored
 * charge status as a power event (1 connected, -1 disconnected).
 */
public class ChargeStateManager {

    /** A charge page that needs the charge status kept up to date. */
    public interface ChargeStateListener {
    }

    private static final List<ChargeStateListener> listeners = new ArrayList<>();
    private static BroadcastReceiver powerReceiver;

    public static void register(ChargeStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The receiver is dropped with the last listener.
     */
    public static void unregister(ChargeStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && powerReceiver != null) {
            CleanPluginApplication.getAppContext().unregisterReceiver(powerReceiver);
            powerReceiver = null;
        }
    }

    public static void init() {
        if (powerReceiver != null || listeners.isEmpty()) {
            return;
        }
        powerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BatteryInfo info = BatteryChargeHelper.ensureBatteryInfo(ChargeInit.readBattery(context));
                boolean connected = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
                if (!connected) {
                    info.plugType = 0;
                }
                BatteryChargeHelper.updateChargeStatus(info, connected ? 1 : -1);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        CleanPluginApplication.getAppContext().registerReceiver(powerReceiver, filter);
    }
}
