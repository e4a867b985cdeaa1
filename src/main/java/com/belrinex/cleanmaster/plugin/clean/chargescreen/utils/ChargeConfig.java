package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;

/**
 * The charge screen's daily task: when the user leaves the charge screen (at most once a day),
 * the charge-screen config is fetched again.
 */
public class ChargeConfig {
    /** Set once the charge screen has been set up (ChargeInit). */
    public static boolean ready;
    /** True while the task is starting its request. */
    public static boolean busy;

    private static ChargeConfig instance;

    public static synchronized ChargeConfig getInstance() {
        if (instance == null) {
            instance = new ChargeConfig();
        }
        return instance;
    }

    public ChargeConfigTask getTask() {
        return new ChargeConfigTask();
    }

    public static class ChargeConfigTask {
        public void execute() {
            busy = true;
            try {
                RemoteConfigManager.fetchChargeScreenConfig(CleanPluginApplication.getAppContext(), null);
            } finally {
                busy = false;
            }
        }
    }
}
