package com.gardetro.cleanmaster.clean.common;

import android.content.Intent;

/** Intent extras read without failing on a bad or foreign extra bundle. */
public class IntentHelper {

    private IntentHelper() {
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
