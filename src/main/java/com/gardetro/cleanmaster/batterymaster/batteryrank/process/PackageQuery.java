/*
 * Thin wrappers over ActivityManager and PackageManager calls that turn a null list or array from
 * the system into an empty one, so callers can loop without null checks. getPackageInfo passes
 * straight through and still throws NameNotFoundException for an unknown package.
 */
package com.gardetro.cleanmaster.batterymaster.batteryrank.process;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Package and process queries of the power rank, never answering null.
 */
public class PackageQuery {

    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(ActivityManager am) {
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        return processes != null ? processes : new ArrayList<ActivityManager.RunningAppProcessInfo>();
    }

    /**
     * One memory info per pid, in the pids' order; empty ones where the system gives none.
     */
    public static Debug.MemoryInfo[] getMemoryInfo(ActivityManager am, int[] pids) {
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pids);
        // A null result, or one whose length differs from pids, is dropped for a fresh array, so
        // index i always matches pids[i]; every slot still null is then filled with a new
        // MemoryInfo.
        if (infos == null || infos.length != pids.length) {
            infos = new Debug.MemoryInfo[pids.length];
        }
        for (int i = 0; i < infos.length; i++) {
            if (infos[i] == null) {
                infos[i] = new Debug.MemoryInfo();
            }
        }
        return infos;
    }

    public static List<ApplicationInfo> getInstalledApplications(PackageManager pm, int flags) {
        List<ApplicationInfo> apps = pm.getInstalledApplications(flags);
        return apps != null ? apps : new ArrayList<ApplicationInfo>();
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, flags);
    }
}
