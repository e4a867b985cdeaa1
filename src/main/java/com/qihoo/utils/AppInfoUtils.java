package com.qihoo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/** This app's install facts: package, channel and the analytics id of this install. */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** The app's package name. */
    public static String getAppInfo(Context context) {
        return context.getPackageName();
    }

    /** The channel the manifest names (meta-data CHANNEL), else the build flavor. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object channel = meta == null ? null : meta.get("CHANNEL");
            if (channel != null) {
                return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall back to the flavor
        }
        return AppConfig.flavor == null ? "" : AppConfig.flavor;
    }

    /** The analytics id of this install, made once and kept. */
    public static String getUmid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("app_info", Context.MODE_PRIVATE);
        String umid = sp.getString("umid", null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("umid", umid).apply();
        }
        return umid;
    }
}
