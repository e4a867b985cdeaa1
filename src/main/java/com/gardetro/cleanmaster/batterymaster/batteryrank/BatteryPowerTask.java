/*
 * Estimates how much each package running now costs in CPU time and memory, then flags the heavy
 * ones. calculateRunningApps reads CPU ticks from /proc/<pid>/stat and PSS from ActivityManager
 * for every running process. It splits each process's figures evenly among the packages in its
 * pkgList and adds the shares to the PowerInfoPerApp entries held by packageInfoHelper.
 * calculatePowerUsage then walks that map and fills the inherited counters and lists. It also
 * reads refreshDuration, which only calculateRunningApps sets, so calculateRunningApps must run
 * first in each pass.
 */
package com.gardetro.cleanmaster.batterymaster.batteryrank;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.batteryrank.process.PackageQuery;
import com.gardetro.cleanmaster.batterymaster.config.IgnoredPackages;
import com.qihoo.common.log.Logger2;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 计算电量使用信息
 * <br>计算电量使用的任务类
 */
public class BatteryPowerTask extends PowerUsageTask {

    public BatteryPowerTask(Handler mainHandler) {
        super("kitkat loading", mainHandler);
    }

    /**
     *  监测到正在运行的应用，有一个App可能包含多个应用
     */
    @Override
    public void calculateRunningApps() {
        if (Logger2.isDebug()) Log.e("PowerExecutor", " " + PackageInfoHelper.getInstance().powerInfoByPackage.size());
        // Uptime in microseconds. The later threshold of 1200000000 therefore means more than 1200
        // s, that is 20 minutes since boot.
        refreshDuration = SystemClock.elapsedRealtime() * 1000;
		ActivityManager am = (ActivityManager)CleanApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<PowerInfoPerApp> runningInfos = new ArrayList<PowerInfoPerApp>();
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = PackageQuery.getRunningProcesses(am);
        SparseArray<ActivityManager.RunningAppProcessInfo> processMap;
        int pids[] = new int[runningProcesses.size()];
        processMap = new SparseArray<ActivityManager.RunningAppProcessInfo>();
        BufferedReader reader;
        double totalCpuPercent = 0;
        for(int i = 0; i < runningProcesses.size() ; i++) {
            ActivityManager.RunningAppProcessInfo currentProcess = runningProcesses.get(i);
            pids[i] = currentProcess.pid;
            // Index i in pids lines up with the memory results below, and this map recovers each
            // process's package list from its pid.
            processMap.put(pids[i], currentProcess);
            String[] pkgs = currentProcess.pkgList;
            reader = null;
            try {
                // 获取cpu占用信息
                File statFile = new File("/proc/" + pids[i] + "/stat");
                if(statFile.exists()) {
                    reader  = new BufferedReader(new FileReader(statFile));
                    // Per proc(5), fields 13 and 14 of this whitespace-split line are the
                    // process's user and system CPU time in clock ticks.
                    String[] statInfo  = reader.readLine().trim().split("\\s+");
                    double cpuTime = Long.parseLong(statInfo[13]) + Long.parseLong(statInfo[14]);
                    // Example: utime 300 plus stime 200 gives 500 ticks, which becomes 5000. With
                    // two packages in pkgList, each package is credited 2500.
                    double totalCpuTime = cpuTime * 10;
                    int pkgCount = pkgs.length;
                    if(pkgCount > 0) {
                        for(String packageName : pkgs) {
                            // Packages without a PowerInfoPerApp are skipped, and their share is
                            // not added to the total either.
                            PowerInfoPerApp powerInfo = packageInfoHelper.getPowerInfo(packageName);
                            if(powerInfo != null) {
                                powerInfo.cpuDuration += totalCpuTime / pkgCount;
                                powerInfo.addPower(totalCpuTime / pkgCount);
                                // The total holds only the shares actually credited, so it is the
                                // denominator the percentages use below.
                                totalCpuPercent += totalCpuTime / pkgCount;
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed close is rethrown, which ends the whole calculation.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // The results come back in the same order as pids, which is what the indexed lookup relies
        // on.
        Debug.MemoryInfo memoryInfos[] = PackageQuery.getMemoryInfo(am, pids);
        double totalMemPercent = 0;
        for(int i = 0; i < memoryInfos.length; i++) {
            Debug.MemoryInfo memoryInfo = memoryInfos[i];
            ActivityManager.RunningAppProcessInfo info = processMap.get(pids[i]);
            String[] pkgs = info.pkgList;
            int pkgCount = pkgs.length;
            if(pkgCount > 0) {
                for(String pkgName : pkgs) {
                    PowerInfoPerApp powerInfo = packageInfoHelper.powerInfoByPackage.get(pkgName);
                    if(powerInfo != null) {
                        powerInfo.addPower(memoryInfo.getTotalPss() / pkgCount, 1);
                        // This is integer division, so 1001 kB of PSS shared by two packages
                        // credits each with 500.
                        powerInfo.pss += memoryInfo.getTotalPss() / pkgCount;
                        totalMemPercent += memoryInfo.getTotalPss() / pkgCount;
                        // A package listed by several processes is added once per process, so the
                        // loop below calls calculatePercent on it that many times.
                        runningInfos.add(powerInfo);
                    }
                }
            }
        }

        // Percentages are worked out only after both totals are complete.
        for(PowerInfoPerApp powerInfo : runningInfos) {
            powerInfo.calculatePercent(totalCpuPercent, totalMemPercent);
        }
    }

    @Override
    public void resetState() {
        super.resetState();
    }


    /**
     * 根据应用运行时间计算电量使用
     */
    @Override
    public void calculatePowerUsage() {
        if (Logger2.isDebug()) Log.e("PowerExecutor", packageInfoHelper.powerInfoByPackage.size() + "个应用统计");
        for(Map.Entry<String, PowerInfoPerApp> entry : packageInfoHelper.powerInfoByPackage.entrySet()) {
            // 统计需要建议禁止的应用
            if (PackageInfoHelper.getInstance().hasAttention() && entry.getValue().getType() == PackageInfoHelper.TYPE.SYSTEM_THIRD_APK && SuggestionHelper.getInstance().getLevel(entry.getKey()) == 0
                && !entry.getValue().isProhibit && entry.getValue().isAutoStart) {
                // Counts auto-starting, non-prohibited system-third packages whose suggestion
                // level is exactly 0. getLevel returns -1 for unlisted packages, so those are not
                // counted.
                failureCount++;
                if (Logger2.isDebug()) Log.e("PowerExecutor", "还需要建议禁止:" + entry.getKey());
            }
            //累加占比不低于0.01的应用数
            if (0.01 <= entry.getValue().percentInApps && !ownPackageNames.contains(entry.getKey())) {
                // This counts before the ignore check, so ignored packages still add to appCount,
                // but the app's own packages never do.
                appCount++;
            }
            // Ignored packages are counted above but go into neither list.
            if (IgnoredPackages.packages.contains(entry.getKey())) {
                continue;
            }
            switch (entry.getValue().getType()) {
                // 系统应用 耗电判断
                case SYSTEM_APK:
                    // Example: a system app at 16 percent is flagged at 25 minutes of uptime, but
                    // not at 10 minutes.
                    if (entry.getValue().percentInApps > 15.0F && refreshDuration > 1200000000L) {
                        entry.getValue().setCost(true);
                        // 有耗电的系统应用数
                        processedCount++;
                    }
                    // The app joins the system list whether or not it was flagged.
                    systemAppInfos.add(entry.getValue());
                    break;
                // 系统和第三方应用 耗电判断
                case SYSTEM_THIRD_APK:
                    if (entry.getValue().percentInApps > 15.0F && refreshDuration > 1200000000L) {
                        entry.getValue().setCost(true);
                        processedCount++;
                        if (entry.getValue().isAutoStart && !entry.getValue().isProhibit) {
                            // Counts only flagged apps that auto-start and are not prohibited.
                            cycleCount++;
                        }
                    }
                    systemAppInfos.add(entry.getValue());
                    break;
                // 用户应用 耗电判断
                case THIRD_APK:
                    // User apps use a lower bar of 5 percent.
                    if (entry.getValue().percentInApps > 5.0F && refreshDuration > 1200000000L) {
                        entry.getValue().setCost(true);
                        processedCount++;
                        if (entry.getValue().isAutoStart && !entry.getValue().isProhibit) {
                            cycleCount++;
                        }
                    }
                    thirdPartyAppInfos.add(entry.getValue());
                    break;
            }
        }
        if (Logger2.isDebug()) Log.e("PowerExecutor", systemAppInfos.size() + "个系统应用, " + thirdPartyAppInfos.size() + "个用户应用, 其中" +
                processedCount + "个耗电应用" + cycleCount + "个耗电无禁止应用");
        if (Logger2.isDebug()) Log.e("PowerExecutor", "总共还需要建议禁止:" + failureCount + "个");
    }
}
