package com.gardetro.authguide.sdk.stat;

import com.qihoo.helper.StatHelper;

/**
 * Sends a counter of the permission guide (category, item, value) to the app's statistics.
 */
public class StatReporter {
    public static void report(String category, int item, int value) {
        StatHelper.onEvent(category, String.valueOf(item), String.valueOf(value));
    }
}
