package com.gardetro.authguide.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardetro.authguide.sdk.common.AppContext;

/**
 * What the permission guide keeps per permission code in its preferences file: the known status
 * (0 unknown, 1 granted, 2 denied, 3 to check, 6 not offered on this phone), how often and when
 * it was guided, and the overall guide count and time.
 */
public class AuthGuideStats {
    private static final String PREFS = "auth_guide_config_sdk";

    private static SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getStatus(int authCode) {
        return prefs().getInt("status_" + authCode, 0);
    }

    public static void setStatus(int authCode, int status) {
        prefs().edit().putInt("status_" + authCode, status).apply();
    }

    public static int getAuthCount(int authCode) {
        return prefs().getInt("auth_count_" + authCode, 0);
    }

    public static void setAuthCount(int authCode, int count) {
        prefs().edit().putInt("auth_count_" + authCode, count).apply();
    }

    public static void setAuthTime(int authCode, long time) {
        prefs().edit().putLong("auth_time_" + authCode, time).apply();
    }

    public static int getGuideCount() {
        return prefs().getInt("guide_count", 0);
    }

    public static void setGuideCount(int count) {
        prefs().edit().putInt("guide_count", count).apply();
    }

    public static void setGuideTime(long time) {
        prefs().edit().putLong("guide_time", time).apply();
    }
}
