/*
 * Fakes running user apps for the battery tests. run() installs a package, adds a process for it
 * to the shadow ActivityManager's list and sets that process's memory. isRunning() looks the list
 * up by process name, which run() sets to the package name.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.gardetro.weatherwhole.host.ShadowDeviceActivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Test helper: installs user apps and runs each in its own process, with the memory it uses. */
public final class RunningApps {
    /** Installs and starts an app; its process uses pssKb of memory. */
    public static void run(String pkg, String label, int pssKb) {
        Application app = RuntimeEnvironment.getApplication();
        // From here on, AsyncTasks run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        // Keeps the low 16 bits of the name's hash, 0 to 65535, to make the uid (10100 + id) and
        // the pid (5000000 + id). For example, id 4660 gives uid 14760 and pid 5004660. Two names
        // that share those bits would clash.
        int id = pkg.hashCode() & 0xffff;
        ai.uid = 10100 + id;
        ai.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 5000000 + id, new String[]{pkg});
        // Copies the current list so each call appends one process to those already set.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        processes.add(process);
        shadowOf(am).setProcesses(processes);
        ShadowDeviceActivityManager.setProcessMemory(process.pid, pssKb);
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
}
