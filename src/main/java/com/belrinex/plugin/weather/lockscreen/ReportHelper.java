/*
 * Builds flat string maps for "push_popup" analytics events and passes them to StatHelper. The
 * shown and clicked pairs differ only in their action value, the lock variants add a style field,
 * and each event carries a pvc value taken from defaultPvc, which is fixed at -1.
 */
package com.belrinex.plugin.weather.lockscreen;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.common.log.Logger2;
import com.qihoo.helper.StatHelper;

import java.util.Map;

public class ReportHelper {

    public static void reportPopupShown(String pushId) {
        Map<String, String> events = new ArrayMap<>();
        events.put("action", "notify_pv");
        events.put("id", pushId);
        events.put("pvc", String.valueOf(defaultPvc()));
        StatHelper.onEvent("push_popup", events);
    }

    public static void reportPopupClicked(String pushId) {
        Map<String, String> events = new ArrayMap<>();
        events.put("action", "notify_click");
        events.put("id", pushId);
        events.put("pvc", String.valueOf(defaultPvc()));
        StatHelper.onEvent("push_popup", events);
    }

    public static void reportLockShown(String pushId, String flag) {
        Map<String, String> events = new ArrayMap<>();
        events.put("action", "lock_pv");
        events.put("id", pushId);
        events.put("style", flag);
        events.put("pvc", String.valueOf(defaultPvc()));
        StatHelper.onEvent("push_popup", events);
    }

    public static void reportLockClicked(String pushId, String flag) {
        Map<String, String> events = new ArrayMap<>();
        events.put("action", "lock_click");
        events.put("id", pushId);
        events.put("style", flag);
        events.put("pvc", String.valueOf(defaultPvc()));
        StatHelper.onEvent("push_popup", events);
    }

    public static void reportPopFailed(String popType, String reason) {
        // A null or empty reason sends nothing and logs nothing.
        if (TextUtils.isEmpty(reason)) return;
        Map<String, String> events = new ArrayMap<>();
        events.put("fail", reason);
        events.put("pop_type", popType);
        events.put("pvc", String.valueOf(defaultPvc()));
        StatHelper.onEvent("push_popup", events);

        // The same failure also goes to the error log, but only when Logger2 reports a debug
        // build.
        if (Logger2.isDebug()) {
            Log.e("ReportHelper", "onPopFailed: " + reason + "\t pop_type: " + popType);
        }
    }

    private static int defaultPvc() {
        // Always -1, so every event's pvc field reads "-1".
        return -1;
    }
}
