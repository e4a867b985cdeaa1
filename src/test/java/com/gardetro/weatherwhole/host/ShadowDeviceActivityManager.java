/*
 * Robolectric host stand-in, listed in robolectric.properties for every run of the app: the
 * ActivityManager as on a device. killBackgroundProcesses ends the package's processes, so they
 * are no longer listed as running, and getProcessMemoryInfo reports the memory each process uses.
 */
package com.gardetro.weatherwhole.host;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(ActivityManager.class)
public class ShadowDeviceActivityManager extends ShadowActivityManager {
    private static final Map<Integer, Integer> pssByPid = new HashMap<>();

    /** The memory (PSS, kB) the process with this pid uses. */
    public static void setProcessMemory(int pid, int pssKb) {
        pssByPid.put(pid, pssKb);
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
            if (!Arrays.asList(p.pkgList).contains(packageName)) {
                left.add(p);
            }
        }
        setProcesses(left);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            Integer pss = pssByPid.get(pids[i]);
            infos[i].otherPss = pss == null ? 0 : pss;
        }
        return infos;
    }
}
