package com.gardetro.base.common.config;

import com.gardetro.device.PrefsUtil;

/** The remote tips config (a JSON array of {key_tip, value_tip}) kept in preferences. */
public final class ConfigManager {

    /** Preference key of the tips config. */
    public static final String KEY_CONFIG_JSON = "KEY_CONFIG_TIPS";

    private ConfigManager() {
    }

    /** The stored tips config, "[]" when none has been stored. */
    public static String getConfigJson() {
        return (String) PrefsUtil.getPrefAppContext(KEY_CONFIG_JSON, "[]");
    }
}
