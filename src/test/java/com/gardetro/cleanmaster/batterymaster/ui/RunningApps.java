package com.gardetro.cleanmaster.batterymaster.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: installs user apps and runs each in its own process, with the memory it uses.
 * Its ActivityManager shadow ends a package's processes when they are killed and reports each
 * process's memory, as the platform does.
 */
public final class RunningApps {
    private static final Map<Integer, Integer> memory = new HashMap<>();

    /** Installs and starts an app; its process uses pssKb of memory. */
    public static void run(String pkg, String label, int pssKb) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        int id = pkg.hashCode() & 0xffff;
        ai.uid = 10100 + id;
        ai.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 5000000 + id, new String[]{pkg});
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        processes.add(process);
        shadowOf(am).setProcesses(processes);
        memory.put(process.pid, pssKb);
    }

    /** Whether a process of the package is running. */
    public static boolean isRunning(String pkg) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (pkg.equals(p.processName)) {
                return true;
            }
        }
        return false;
    }

    @Implements(ActivityManager.class)
    public static class Shadow extends ShadowActivityManager {
        @Implementation
        protected void killBackgroundProcesses(String pkg) {
            List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
            for (ActivityManager.RunningAppProcessInfo p : getRunningAppProcesses()) {
                if (!pkg.equals(p.processName)) {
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
                Integer pss = memory.get(pids[i]);
                infos[i].otherPss = pss == null ? 0 : pss;
            }
            return infos;
        }
    }
}
