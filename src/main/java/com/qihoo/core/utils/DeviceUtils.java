package com.qihoo.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.gardetro.device.AppInfo;
import com.gardetro.device.HashUtil;
import com.qihoo.utils.AppConfig;

/** Facts for crash reports: this build and the device's ids. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getVersionCode() {
        return AppConfig.versionCode;
    }

    public static String getVersionName(Context context) {
        return AppInfo.getVersionName(context);
    }

    /** md5 of the IMEI, "" when the system does not give it. */
    public static String getIMEIMd5(Context context) {
        String imei = AppInfo.getImeiOrNull(context);
        return imei == null ? "" : HashUtil.md5(imei);
    }

    /** The second slot's IMEI, "" when there is none or the system does not give it. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? null : tm.getDeviceId(1);
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
