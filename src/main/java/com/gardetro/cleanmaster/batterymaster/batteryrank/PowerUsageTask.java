/*
 * Runs one battery ranking refresh on an AsyncTask background thread. Under a lock on the class,
 * it reloads the shared helpers, clears the previous results, flags running packages, and then
 * calls the two subclass hooks in order, first calculateRunningApps and then calculatePowerUsage.
 * The hooks are expected to fill the system and third-party lists and counters such as appCount
 * and failureCount. The lists are then sorted, and this app's own percent is spread over the other
 * apps. The outcome is sent to uiHandler as a message code, and the static isIdle flag is set from
 * failureCount.
 */
package com.gardetro.cleanmaster.batterymaster.batteryrank;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.batteryrank.process.PackageQuery;
import com.qihoo.common.log.Logger2;
import com.qihoo.helper.ShareDataHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PowerUsageTask extends AsyncTask<Void, Void, Void> {

    /**
     * Static and volatile because it is written on the background thread and read elsewhere across
     * tasks. It is true only after a pass that finished with failureCount at zero.
     */
    public static volatile boolean isIdle;
    protected double totalPercent;
    protected List<PowerInfoPerApp> systemAppInfos;
    protected List<PowerInfoPerApp> thirdPartyAppInfos;
    protected List<PowerInfoPerApp> sortedApps;
    public final double initialPower = 0.0d;
    protected PackageInfoHelper packageInfoHelper;

    protected int processedCount = 0;
    /**
     * Divisor in redistributePercents. If it stays 0, the removed share is not handed to any other
     * app.
     */
    protected int appCount = 0;
    protected int cycleCount;
    protected int failureCount;
    protected long refreshDuration;
    protected int sampleCount;

    protected final String defaultName = "";

    Handler uiHandler;

    /**
     * Holds this app's own package. It is passed as the white list, so its percent is given to
     * others and its entries are dropped from the results.
     */
    protected final Set<String> ownPackageNames = new HashSet<String>() {
        {
            add(CleanApplication.getContext().getPackageName());
        }
    };

    // tag 参数未被使用
    protected PowerUsageTask(String tag, Handler handler) {
        // The lists are created once and then cleared by resetState, so the getters return the
        // same list objects, whose contents change on every refresh.
        totalPercent = 0;
        systemAppInfos = new ArrayList<>();
        thirdPartyAppInfos = new ArrayList<>();
        sortedApps = new ArrayList<>();
        uiHandler = handler;

    }

    public List<PowerInfoPerApp> getAllApps() {
        return sortedApps;
    }

    public List<PowerInfoPerApp> getSystemApps() {
        return systemAppInfos;
    }

    public List<PowerInfoPerApp> getThirdApps() {
        return thirdPartyAppInfos;
    }

    protected Void refreshPowerInfo(Void... params) {
        try {

            // The class-wide lock stops two tasks from resetting and filling the shared
            // PackageInfoHelper data at the same time.
            synchronized (PowerUsageTask.class) {
                SuggestionHelper.reload();
                PackageInfoHelper.init();
                resetState();

                // An early return on cancellation sends no message and leaves isIdle unchanged.
                if (this.isCancelled()) return null;
                if (Logger2.isDebugEnabled()) {
                    Log.e("PowerExecutor", "reset");
                }
                /**
                 * 记录在内存中运行的应用
                 */
                markRunningApps();

                if (this.isCancelled()) return null;
                if (Logger2.isDebugEnabled()) {
                    Log.e("PowerExecutor", "caculateRunningApp");
                }
                calculateRunningApps();

                if (this.isCancelled()) return null;
                if (Logger2.isDebugEnabled()) {
                    Log.e("PowerExecutor", "powerUsage");
                }
                calculatePowerUsage();

                if (this.isCancelled()) return null;
                if (Logger2.isDebugEnabled()) {
                    Log.e("PowerExecutor", "countAppsPercents");
                }
                // Sorting happens before redistribution, so the list order reflects the percents
                // before any share is added.
                sortResults();
                redistributePercents(ownPackageNames);
            }
            if (Logger2.isDebugEnabled()) {
                Log.e("BATTERY_REFRESH", "EVENT_REFRESHED");
            }

            if (!isCancelled()) {
                // 刷新完成
                uiHandler.sendEmptyMessage(8081625);
            }
        } catch (RuntimeException e) {
            // Only RuntimeException is caught. The error message is skipped for a cancelled task,
            // and a failure to send it is ignored.
            e.printStackTrace();
            try {
                if (!isCancelled()) {
                    // 刷新出错
                    uiHandler.sendEmptyMessage(8081623);
                }
            } catch (Exception e1) {
            }
        }

        if (failureCount > 0) {
            isIdle = false;
        } else {
            isIdle = true;
        }

        return null;
    }

    /**
     * Third-party apps are sorted first so logTop20Power reads the highest entries. The combined
     * list is then filled from both lists and sorted again as a whole.
     */
    private void sortResults() {
        Collections.sort(thirdPartyAppInfos);
        logTop20Power();
        Collections.sort(systemAppInfos);
        sortedApps.addAll(systemAppInfos);
        sortedApps.addAll(thirdPartyAppInfos);
        Collections.sort(sortedApps);
    }

    // Top 20 数据记录
    private void logTop20Power() {

        StringBuffer buffer = new StringBuffer();

        if (thirdPartyAppInfos.size() <= 20) {
            for (PowerInfoPerApp appInfo : thirdPartyAppInfos) {
                buffer.append(appInfo.getPackageName());
                buffer.append("-");
                buffer.append(getVersionName(appInfo.getPackageName()));
                buffer.append("-");
                buffer.append(appInfo.getLevel());
                buffer.append("|");
            }
        } else {

            for (int i = 0; i < 20; i++) {
                PowerInfoPerApp appInfo = thirdPartyAppInfos.get(i);
                buffer.append(appInfo.getPackageName());
                buffer.append("-");
                buffer.append(getVersionName(appInfo.getPackageName()));
                buffer.append("-");
                buffer.append(appInfo.getLevel());
                buffer.append("|");
            }


        }

        ShareDataHelper.putString("top20power", buffer.toString());

    }

    /**
     * Returns an empty string when the package cannot be found.
     */
    private String getVersionName(String pkgName) {

        String versionName = "";

        PackageManager packageManager = CleanApplication.getContext().getPackageManager();
        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(pkgName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }


    /**
     * Marks every package of every running process. Packages with no power entry in the helper are
     * skipped.
     */
    private void markRunningApps() {
        final ActivityManager am = (ActivityManager) CleanApplication
                .getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> procs = PackageQuery.getRunningProcesses(am);
        for (RunningAppProcessInfo appProcess : procs) {
            String[] pkgArray = appProcess.pkgList;
            for (String one : pkgArray) {
                PowerInfoPerApp powerInfo = packageInfoHelper.getPowerInfo(one);
                if (powerInfo == null) {
                    if (Logger2.isDebugEnabled()) {
                        Log.e("PowerExecutor", one);
                    }
                    continue;
                }
                powerInfo.setRunning(true);
            }
        }
    }

    /**
     * Falls back to init when there is no helper instance. Every counter is cleared here except
     * refreshDuration and sampleCount.
     */
    public void resetState() {
        packageInfoHelper = PackageInfoHelper.getInstance() == null ? PackageInfoHelper
                .init() : PackageInfoHelper.getInstance();
        packageInfoHelper.resetPowerInfo();
        processedCount = 0;
        failureCount = 0;
        appCount = 0;
        cycleCount = 0;
        totalPercent = 0;
        systemAppInfos.clear();
        thirdPartyAppInfos.clear();
        sortedApps.clear();

    }

    public long getStatisticsTime() {
        return refreshDuration;
    }

    // 将给定应用的百分比清零并平均分给其他应用，再从列表中移除本应用自身的包
    protected void redistributePercents(Set<String> whiteList) {
        if (whiteList == null || whiteList.isEmpty()) {
            return;
        }
        // For example, if the own package has 6 and appCount is 3, each other app at 0.01 or more
        // gains 2. Apps below 0.01 gain nothing, so the share handed out depends on appCount, not
        // on how many apps qualify.
        double needRedistributePercent = 0;
        for (String sysApp : whiteList) {
            PowerInfoPerApp one = packageInfoHelper.powerInfoByPackage
                    .get(sysApp);
            if (one == null) {
                continue;
            }
            if (one.percentInApps > 0) {
                double originPercent = one.percentInApps;
                double newPercent = 0;
                needRedistributePercent += originPercent - newPercent;
                one.percentInApps = newPercent;
            }
        }

        double avgPercent = 0;
        Set<PowerInfoPerApp> temp = new HashSet<PowerInfoPerApp>();
        if (appCount > 0) {
            avgPercent = needRedistributePercent / appCount;
        }
        for (PowerInfoPerApp one : systemAppInfos) {
            if (ownPackageNames.contains(one.getPackageName())) {
                temp.add(one);
            } else if (one.percentInApps >= 0.01) {
                one.percentInApps += avgPercent;
            }
        }
        for (PowerInfoPerApp one : thirdPartyAppInfos) {
            if (ownPackageNames.contains(one.getPackageName())) {
                temp.add(one);
            } else if (one.percentInApps >= 0.01) {
                one.percentInApps += avgPercent;
            }
        }
        // PowerInfoPerApp does not override equals, so removal and the HashSet both match by
        // object identity. Each entry is removed from the list for its type and from sortedApps.
        for (PowerInfoPerApp one : temp) {
            if (one.getType() == PackageInfoHelper.TYPE.THIRD_APK) {
                thirdPartyAppInfos.remove(one);
            } else {
                systemAppInfos.remove(one);
            }
            sortedApps.remove(one);

        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        return this.refreshPowerInfo(params);
    }

    /**
     * Called in this order, under the lock, after the running flags are set.
     */
    public abstract void calculateRunningApps();
    public abstract void calculatePowerUsage();

}
