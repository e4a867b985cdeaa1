/*
 * Reads an integer ad setting for the given weight id from the "comad_config" store, keyed
 * "sp_key_ad_config_" plus the id, with 0 as default.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

public class AdConfigUtils {

    public static int getAdConfigValue(String weightId) {
        return ConfigPrefs.getInt("comad_config", CleanPluginApplication.getAppContext(),
                "sp_key_ad_config_" + weightId,0);
    }
}
