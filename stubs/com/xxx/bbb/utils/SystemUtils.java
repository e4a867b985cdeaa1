/*
 * Stand-in for the clear engine's system helpers (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SystemUtils {

    private SystemUtils() {
    }

    /** The app's label, or the package name when it is not installed. */
    public static String getAppName(String packageName, PackageManager pm) {
        if (packageName == null) {
            return "";
        }
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (Exception e) {
            // not installed
        }
        return packageName;
    }

    public static boolean isInstalled(String packageName, PackageManager pm) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
