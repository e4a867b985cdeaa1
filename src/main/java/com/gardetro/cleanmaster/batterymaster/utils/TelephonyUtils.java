/*
 * Tells whether the device has telephony and whether mobile data is on.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Mobile data questions of the save modes.
 */
public class TelephonyUtils {

    public static boolean isMobileDataSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static Boolean isGsmEnabled(Context context) {
        // Only state 1 counts as on. Both 0 and an unreadable state (-1) give false.
        return PowerSettings.DeviceModeSettings.getInstance(context).controler.getMobileDataState() == 1;
    }
}
