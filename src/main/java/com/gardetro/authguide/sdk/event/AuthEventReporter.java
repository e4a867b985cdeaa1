package com.gardetro.authguide.sdk.event;

import com.qihoo.helper.StatHelper;

/**
 * Sends one numbered event of the permission guide (a request granted or refused) to the app's
 * statistics.
 */
public class AuthEventReporter {
    public static void report(int eventId) {
        StatHelper.onEvent("authguide_event", String.valueOf(eventId));
    }
}
