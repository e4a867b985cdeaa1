/*
 * True only when the ro.build.uiversion property read through RomConfig is non-empty and contains
 * 360; any exception while reading yields false.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.text.TextUtils;

public class RomUtils {

    public static boolean is360Rom(){
        boolean result = false;
        try {
            String value = RomConfig.RomProperties.getProperty ("ro.build.uiversion");
            result = !TextUtils.isEmpty(value) && value.contains("360");
        } catch (Exception e) {

        }
        return result;
    }
}
