/*
 * Finds the app in the foreground. From Lollipop on, it reads recent usage stats, orders them by
 * last-use time and picks the newest entry whose mLastEvent field is 1. Otherwise it falls back to
 * the newest entry, stepping past system UI and this app. An empty result widens the window from
 * 20 seconds to 3 hours, and the last resort is ActivityManager's top running task, which is also
 * the only path before Lollipop. Components built from usage stats carry a package name and an
 * empty class name.
 */
package com.gardetro.cleanmaster.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.gardetro.cleanmaster.CleanApplication;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeMap;

public class RunningTaskUtil
{
    /**
     * Assigned only from Lollipop on, and used only on those branches.
     */
    private UsageStatsManager usageStatsManager;
    /**
     * Reflective handle to UsageStats.mLastEvent, looked up on first use and reused by later
     * calls.
     */
    private Field lastEventField;
    private ActivityManager activityManager;

    public RunningTaskUtil(Context context) {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager)context.getApplicationContext().getSystemService("usagestats");
        }
        activityManager = (ActivityManager)context.getApplicationContext().getSystemService("activity");
    }

    public ComponentName getRunningComponent() {
        return getRunningComponent(true);
    }

    /**
     * true queries the last 20 seconds (now minus 20000 ms); false queries the last 3 hours (now
     * minus 10800000 ms).
     */
    public ComponentName getRunningComponent(boolean isFore10Seconds) {
        ComponentName component = null;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            String packageName = null;
            long currTime = System.currentTimeMillis();
            List<UsageStats> stats = isFore10Seconds ? usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, currTime - 1000 * 20, currTime) : usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, currTime - (3600 * 3 * 1000L), currTime);
            if(stats != null) {
                // Keyed by last-use time, so two packages with the same timestamp collide and the
                // later one in the list wins.
                TreeMap<Long, UsageStats> statsMap = new TreeMap();
                for(UsageStats stats2 : stats) {
                    statsMap.put(stats2.getLastTimeUsed(), stats2);
                }
                if(!statsMap.isEmpty()) {
                    NavigableSet<Long> navigableKeySet = statsMap.navigableKeySet();
                    // Walks from newest to oldest. getField only finds public fields; if the
                    // lookup or the read fails, the loop stops and the newest-entry fallback below
                    // applies.
                    Iterator<Long> iterator = navigableKeySet.descendingIterator();
                    while(iterator.hasNext()) {
                        UsageStats stats2 = statsMap.get(iterator.next());
                        if(lastEventField == null) {
                            try {
                                lastEventField = UsageStats.class.getField("mLastEvent");
                            } catch(NoSuchFieldException exception) {
                                break;
                            }
                        }
                        if(lastEventField == null) {
                            break;
                        }
                        try {
                            // Entries whose last event is anything other than 1 are skipped.
                            if(lastEventField.getInt(stats2) != 1) continue;
                            packageName = stats2.getPackageName();
                        } catch(IllegalAccessException exception) {
                            break;
                        }
                        break;
                    }
                    // Fallback to the newest entry. If that is system UI, floorKey(key - 1) moves
                    // to the next strictly older entry, and once more if that one is this app. For
                    // example, keys 100 (systemui), 90 (this app) and 80 (other) give 80's
                    // package.
                    if(packageName == null) {
                        packageName = statsMap.get(statsMap.lastKey()).getPackageName();
                        if("com.android.systemui".equals(packageName)) {
                            // Skip the system UI (and this app) to find the app behind it
                            String candidate = packageName;
                            Long time = statsMap.floorKey(statsMap.lastKey() - 1L);
                            if(time != null) {
                                candidate = statsMap.get(time).getPackageName();
                            }
                            if(candidate != null && CleanApplication.getContext().getPackageName().equals(candidate) && (time = statsMap.floorKey(time - 1L)) != null) {
                                candidate = statsMap.get(time).getPackageName();
                            }
                            if(candidate != null) {
                                packageName = candidate;
                            }
                        }
                    }
                    component = new ComponentName(packageName, "");
                } else {
                    // Nothing recent: a 20-second query retries over 3 hours, and a 3-hour query
                    // falls to the running task.
                    if(isFore10Seconds) {
                        component = getRunningComponent(false);
                    } else {
                        component = getTopActivityComponent();
                    }
                }
            }
            // A null result (no stats) or this app's own package is replaced by the running-task
            // lookup.
            if(component == null || component.getPackageName().equals(CleanApplication.getContext().getPackageName())) {
                component = getTopActivityComponent();
            }
        }
        else {
            component = getTopActivityComponent();
        }
        return component;
    }

    /**
     * getRunningTasks(1) returns at most the top task. With none, the method returns this app's
     * package with an empty class name.
     */
    public ComponentName getTopActivityComponent() {
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            if (runningTasks != null && runningTasks.size() > 0) {
                return runningTasks.get(0).topActivity;
            }
        }
        return new ComponentName(CleanApplication.getContext().getPackageName(), "");
    }

    /**
     * True when nothing was recorded in the last 60 seconds. Before Lollipop it always returns
     * false.
     */
    public boolean isUsageStatsEmpty() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            long endTime = System.currentTimeMillis();
            List<UsageStats> stats = this.usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, endTime - (60 * 1000), endTime);
            return stats == null || stats.size() == 0;
        }
        return false;
    }
}
