package com.gardetro.cleanmaster.batterymaster.utils;

/**
 * One app on the select screen: its name, package, the minutes sleeping it saves and whether it
 * is chosen for sleep.
 */
public class SelectAppInfo {
    public String appName;
    public String pkgName;
    public float powerSaveTime;
    public boolean selectStatus;
}
