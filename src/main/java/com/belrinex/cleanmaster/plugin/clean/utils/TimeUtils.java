package com.belrinex.cleanmaster.plugin.clean.utils;

/** The time helpers under this package's name: everything is com.gardetro.device.TimeUtils's. */
public final class TimeUtils extends com.gardetro.device.TimeUtils {

    private TimeUtils() {
    }
}
