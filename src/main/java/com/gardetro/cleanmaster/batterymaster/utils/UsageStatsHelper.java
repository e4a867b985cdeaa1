/*
 * Checks whether this app may read usage statistics and, if it may, collects the packages that
 * have usage records in a short window around now. getRecentlyUsedPackages relies on that check
 * and returns an empty set whenever it fails.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class UsageStatsHelper {
    public static boolean hasUsageStatsPermission(Context context) {
        boolean hasPermission = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService("appops");
                    // checkOpNoThrow returns an AppOpsManager mode. 0 (MODE_ALLOWED) grants
                    // access, and 3 (MODE_DEFAULT) defers to whether PACKAGE_USAGE_STATS is
                    // granted, 0 being PERMISSION_GRANTED. Any other mode or thrown error leaves
                    // false, and below API 21 the result is always false.
                    int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName());
                    if (mode == 3) {
                        hasPermission = (context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == 0);
                    } else if (mode == 0) {
                        hasPermission = true;
                    }
                } catch (Throwable ignored) {
                }
            }

            return hasPermission;
        } else {
            return false;
        }
    }

    @TargetApi(21)
    public static Set<String> getRecentlyUsedPackages(Context context) {
        HashSet packages = new HashSet();
        if (hasUsageStatsPermission(context)) {
            UsageStatsManager manager = (UsageStatsManager)context.getSystemService("usagestats");
            List stats = null;

            try {
                // Interval type 4 is INTERVAL_BEST, and the window runs from 30 s before now to 3
                // s after. A failed query leaves stats null and the set empty.
                stats = manager.queryUsageStats(4, System.currentTimeMillis() - 30000L, System.currentTimeMillis() + 3000L);
            } catch (Throwable ignored) {
            }

            if (stats != null) {
                SortedMap map = new TreeMap();
                Iterator iterator = stats.iterator();

                while (iterator.hasNext()) {
                    UsageStats usageStat = (UsageStats)iterator.next();
                    // The set keeps each package once, so several usage records for one package
                    // give one entry.
                    packages.add(usageStat.getPackageName());
                }

                map.clear();
            }
        }

        return packages;
    }
}
