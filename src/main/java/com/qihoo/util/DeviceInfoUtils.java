package com.qihoo.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.gardetro.device.AppInfo;
import com.qihoo.core.utils.DeviceUtils;
import com.qihoo.utils.AppInfoUtils;

/** The device facts the host bridge reports about this client. */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getAndroidId(Context context) {
        return AppInfo.getAndroidId(context);
    }

    public static String getImei(Context context) {
        return AppInfo.getImei(context);
    }

    public static String getImei2(Context context) {
        return DeviceUtils.getIMEI2(context);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /** The channel; withFallback gives the build flavor when the manifest names none. */
    public static String getChannel(Context context, boolean withFallback) {
        String channel = AppInfoUtils.getChannel(context);
        return channel.isEmpty() && !withFallback ? "" : channel;
    }

    public static String getCpu(Context context) {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** "manufacturer/product/device". */
    public static String getDeviceDetail() {
        return Build.MANUFACTURER + "/" + Build.PRODUCT + "/" + Build.DEVICE;
    }

    /** "hardware/board". */
    public static String getDeviceExtra() {
        return Build.HARDWARE + "/" + Build.BOARD;
    }

    /** The build's fingerprint. */
    public static String getDeviceProperty() {
        return Build.FINGERPRINT;
    }

    /** The screen's diagonal in inches. */
    public static double getDeviceMetric(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static String getPid() {
        return String.valueOf(android.os.Process.myPid());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** "debug" or "release": how this build runs. */
    public static String getStatus(Context context) {
        return DeviceUtils.isDebuggable(context) ? "debug" : "release";
    }
}
