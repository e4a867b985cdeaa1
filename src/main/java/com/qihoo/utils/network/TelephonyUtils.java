/*
 * Reports whether the device has an active network through ConnectivityManager, taking the context
 * either from AppContext or from the caller. It also sends an analytics event with no parameters.
 */
package com.qihoo.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardetro.analytics.Analytics;
import com.qihoo.utils.AppContext;

import java.util.Collections;

/** The device's network connection. */
public final class TelephonyUtils {

    private TelephonyUtils() {
    }

    /** The active network, or null; with connectedOnly, null also when it is not connected. */
    public static NetworkInfo getNetworkInfo(boolean connectedOnly) {
        Context context = AppContext.getContext();
        // When AppContext holds no context yet, cm stays null and the method returns null instead
        // of throwing.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Example: a network that is still connecting gives null when connectedOnly is true, and
        // its NetworkInfo when it is false.
        return connectedOnly && (info == null || !info.isConnected()) ? null : info;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network and a network that is not connected both give false.
        return info != null && info.isConnected();
    }

    /**
     * Gives the same result as isNetworkAvailable for the same context.
     */
    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** Reports a screen's event with no parameters. */
    public static void reportEvent(Context context, String event) {
        Analytics.onEvent(context, event, Collections.<String, String>emptyMap());
    }
}
