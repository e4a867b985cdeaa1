/*
 * Forwards each event id to the host's listener with the holder's context and null parameters;
 * does nothing before init or when the host set no listener.
 */
package com.bralemex.qlockscreen.common;

import com.bralemex.qlockscreen.api.LockScreenConfig;
import com.bralemex.qlockscreen.api.LockScreenSDK;

/**
 * Hands the module's events to the host's report listener.
 */
public class LockScreenStats {

    public static void report(String eventId) {
        LockScreenConfig config = LockScreenSDK.getInstance().getConfig();
        if (config != null && config.reportEventListener != null) {
            config.reportEventListener.onEvent(AppContextHolder.getInstance().getContext(), eventId, null);
        }
    }
}
