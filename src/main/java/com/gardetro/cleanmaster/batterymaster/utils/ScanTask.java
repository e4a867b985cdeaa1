/*
 * Collects package names on a worker thread, first from running processes and then from recent
 * usage, keeping each name once in first-seen order. It then drops names that are not installed,
 * are system apps or may not be stopped, and hands the rest with their labels to the callback on
 * the main thread. A cancelled scan reports an empty list and false instead.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the user apps that are running or were just used: the running processes and the recent
 * usage stats, less system apps and what PackageFilter says must not be stopped.
 */
public class ScanTask extends AsyncTask<Void, Void, List<ScanAppInfo>> {

    public interface ScanCallback {
        void onScanFinished(List<ScanAppInfo> apps, boolean success);
    }

    private final Context context;
    private final ScanCallback callback;

    public ScanTask(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected List<ScanAppInfo> doInBackground(Void... params) {
        Set<String> packages = new LinkedHashSet<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    Collections.addAll(packages, process.pkgList);
                } else if (process.processName != null) {
                    // Without a package list, the process name is used instead: the part before a
                    // colon, so "com.example.app:remote" gives "com.example.app".
                    packages.add(process.processName.split(":")[0]);
                }
            }
        }
        packages.addAll(UsageStatsHelper.getRecentlyUsedPackages(context));

        List<ScanAppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : packages) {
            // Stopping here leaves a partial list, but after cancel AsyncTask calls onCancelled
            // instead of onPostExecute.
            if (isCancelled()) {
                break;
            }
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || !PackageFilter.isKillable(context, pkg)) {
                    continue;
                }
                apps.add(new ScanAppInfo(String.valueOf(info.loadLabel(pm)), pkg));
            } catch (PackageManager.NameNotFoundException e) {
                // a process name that is no installed package
            }
        }
        return apps;
    }

    @Override
    protected void onPostExecute(List<ScanAppInfo> apps) {
        callback.onScanFinished(apps, true);
    }

    @Override
    protected void onCancelled(List<ScanAppInfo> apps) {
        // The partial result is dropped, and the callback gets a new empty list with success
        // false.
        callback.onScanFinished(new ArrayList<ScanAppInfo>(), false);
    }
}
