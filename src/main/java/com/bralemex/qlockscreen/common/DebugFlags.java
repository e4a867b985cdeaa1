package com.bralemex.qlockscreen.common;

/**
 * The module's debug switch (LockScreenConfig debug): turns its log on.
 */
public class DebugFlags {
    public static boolean enabled;
}
