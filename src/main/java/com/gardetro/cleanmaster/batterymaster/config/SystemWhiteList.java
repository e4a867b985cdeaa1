/*
 * A fixed set of package names shared through a public static field; lookups match whole strings,
 * so a package counts only if its full name is listed.
 */
package com.gardetro.cleanmaster.batterymaster.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Packages the battery saver never stops: the system's own core, phone, messaging, clock and
 * keyboard.
 */
public class SystemWhiteList {
    /**
     * A HashSet that can be changed, so any code that adds or removes a name changes the list for
     * every user of it.
     */
    public static final Set<String> packages = new HashSet<>(Arrays.asList(
            "android",
            "com.android.systemui",
            "com.android.phone",
            "com.android.server.telecom",
            "com.android.mms",
            "com.android.messaging",
            "com.android.contacts",
            "com.android.dialer",
            "com.android.deskclock",
            "com.android.inputmethod.latin",
            "com.android.providers.settings",
            "com.android.providers.telephony",
            "com.android.bluetooth"
    ));
}
