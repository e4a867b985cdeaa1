/*
 * Finds the name of the process this code runs in and caches it in a static field. From Android P
 * it asks the platform; before that it reads the process's /proc cmdline file.
 */
package com.qihoo.utils;

import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/** The name of the process this code runs in. */
public final class ProcessNameUtil {

    private static String processName;

    private ProcessNameUtil() {
    }

    public static String getProcessName() {
        // A failed lookup leaves the cache null, so the next call tries again instead of keeping
        // the failure.
        if (processName == null) {
            processName = readProcessName();
        }
        return processName;
    }

    public static String getCurrentProcessName() {
        return getProcessName();
    }

    private static String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"))) {
            String line = reader.readLine();
            // cmdline ends in NUL characters, which trim drops because they sort at or below a
            // space.
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
