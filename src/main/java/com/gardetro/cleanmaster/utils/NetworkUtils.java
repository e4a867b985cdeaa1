/*
 * Thin static forwards for the clean screens. Both network checks ask
 * TelephonyUtils.isNetworkAvailable, and every reporting method hands its label to
 * PageReporter.reportPage whatever its name, so all five send the same page report.
 */
package com.gardetro.cleanmaster.utils;

import android.content.Context;

import com.qihoo.utils.network.TelephonyUtils;

/** The clean screens' network checks and their page/popup reports. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return TelephonyUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return TelephonyUtils.isNetworkAvailable(context);
    }

    public static void reportPage(Context context, String label) {
        PageReporter.reportPage(context, label);
    }

    /**
     * Same as reportPage: the label is reported as a page shown, not as a separate kind of event.
     */
    public static void onEvent(Context context, String label) {
        PageReporter.reportPage(context, label);
    }

    public static void logEvent(Context context, String label) {
        PageReporter.reportPage(context, label);
    }

    public static void reportTcEvent(Context context, String label) {
        PageReporter.reportPage(context, label);
    }

    public static void recordAutoScan(Context context, String label) {
        PageReporter.reportPage(context, label);
    }
}
