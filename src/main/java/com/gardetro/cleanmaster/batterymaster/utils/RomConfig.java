package com.gardetro.cleanmaster.batterymaster.utils;

import java.lang.reflect.Method;

/**
 * Reads ROM build properties.
 */
public class RomConfig {

    public static class RomProperties {
        /**
         * The system property's value, "" when it is unset; throws when the properties cannot
         * be read.
         */
        public static String getProperty(String key) throws Exception {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        }
    }
}
