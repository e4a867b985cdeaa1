package com.gardetro.cleanmaster.batterymaster.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Parts of the system the power rank leaves out: they run all the time and cannot be stopped.
 */
public class IgnoredPackages {
    public static final Set<String> packages = new HashSet<>(Arrays.asList(
            "android",
            "com.android.systemui",
            "com.android.phone",
            "com.android.server.telecom",
            "com.android.providers.settings",
            "com.android.providers.media",
            "com.android.providers.telephony",
            "com.android.bluetooth",
            "com.android.nfc",
            "com.android.shell"
    ));
}
