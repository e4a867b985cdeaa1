/*
 * Scans the enabled installed apps into a process-wide singleton, sorts each into a TYPE and
 * creates one PowerInfoPerApp per package. It marks as auto-start every app other than this one
 * that declares broadcast receivers. The same scan maps each service and receiver process name to
 * the first package seen declaring it, and raises needsAttention when auto-start apps match
 * certain SuggestionHelper levels. getInstance() returns null until init() has run, and each
 * init() call builds a fresh instance that replaces the old one. getStatus() then combines
 * needsAttention with SuggestionHelper.isMatched() into a code of 0, 1 or 2.
 */
package com.gardetro.cleanmaster.batterymaster.batteryrank;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.batteryrank.process.PackageQuery;
import com.qihoo.common.log.Logger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class PackageInfoHelper {

    /**
     * Set by scanPackages. The branch there shows how the system flag, the uid and the system name
     * sets decide the type.
     */
    public enum TYPE {SYSTEM_BIN, SYSTEM_APK, SYSTEM_THIRD_APK, THIRD_APK}

    @Deprecated
    public enum SUGGESTION {NOT, YES, NONE}

    /**
     * Written only by init() and read by getInstance(), both under the class lock.
     */
    static PackageInfoHelper instance;
    /**
     * Static sets read by every scan. A package name in systemPackageNames or a sharedUserId in
     * systemSharedUserIds makes the app SYSTEM_APK. A name in specialAutoStartPackages marks the
     * app's entry as special for auto-start.
     */
    static Set<String> systemPackageNames = new HashSet<String>();
    static Set<String> systemSharedUserIds = new HashSet<String>();
    static Set<String> specialAutoStartPackages = new HashSet<String>();
    private static final String[] ignoredPackages = {
            "com.motorola.usb",
            "com.android.systemui",
            "com.android.nfc",
            "com.android.mms",
            "com.android.bluetooth",
            "com.android.providers.media",
            "com.android.providers.applications",
            "com.android.providers.calendar",
            "com.android.providers.contacts",
            "com.android.providers.downloads",
            "com.android.providers.drm",
            "com.android.providers.settings",
            "com.android.providers.telephony",
            "com.android.providers.userdictionary"
    };

    /**
     * Filled at the start of scanPackages and set to null by init() once the scan and the
     * suggestion check are done.
     */
    private List<ApplicationInfo> installedApps;

    @Deprecated
    final String[] placeholders = {"", "", "", "", ""};

    @Deprecated
    private SUGGESTION suggestion = SUGGESTION.NONE;

    /**
     * Returns 0 when nothing needs attention. Otherwise it returns 1 if SuggestionHelper reports a
     * match and 2 if not; for example, needsAttention true with isMatched() false gives 2.
     * isMatched() is queried even when the result will be 0.
     */
    public int getStatus() {
        boolean hasSuggestion = SuggestionHelper.getInstance().isMatched();
        if (!needsAttention) {
            return 0;
        } else if (hasSuggestion) {
            return 1;
        } else {
            return 2;
        }
    }

    public boolean hasAttention() {
        return getStatus() != 0;
    }

    /**
     * Only ever set to true, either by scanPackages or by the suggestion loop in init(). It starts
     * false on each new instance.
     */
    boolean needsAttention = false;

    /**
     * Keyed by package name. An entry stays in the map even when a later lookup for that package
     * fails during the scan.
     */
    Map<String, PowerInfoPerApp> powerInfoByPackage = new ConcurrentHashMap<String, PowerInfoPerApp>();
    /**
     * Maps a process name to the first package seen declaring a service or receiver in it; later
     * packages using the same process never overwrite it. Written only inside scanPackages under
     * the instance lock.
     */
    Map<String, String> packageByProcess = new HashMap<String, String>();

    /**
     * Auto-start totals by type, counted during the scan: user counts THIRD_APK, system counts
     * SYSTEM_APK, and third counts SYSTEM_THIRD_APK.
     */
    int userAutoStartCount = 0;
    int systemAutoStartCount = 0;
    int thirdAutoStartCount = 0;

    BlockingQueue<String> pendingPackages = new LinkedBlockingQueue<String>();
    Thread worker = null;

    /**
     * Compares the name with the application Context's own package; a null packageName throws.
     */
    public static boolean isOwnPackage(String packageName) {
        return packageName.equals(CleanApplication.getContext().getPackageName());
    }

    /**
     * The order matters: the scan must fill powerInfoByPackage before the suggestion loop can look
     * entries up. A suggestion whose package was scanned and is not SYSTEM_APK sets
     * needsAttention. Suggestions for packages that were not scanned are ignored.
     */
    public static PackageInfoHelper init() {
        synchronized (PackageInfoHelper.class) {
            instance = new PackageInfoHelper();
            instance.scanPackages();
            if (Logger2.isDebug()) {
                Log.e("PackageInfoHelper", "" + SuggestionHelper.getInstance().getSuggestions().entrySet().size());
            }
            for (Map.Entry<String, Integer> suggestion : SuggestionHelper.getInstance().getSuggestions().entrySet()) {
                PowerInfoPerApp powerInfoPerApp = instance.powerInfoByPackage.get(suggestion.getKey());
                if (powerInfoPerApp != null && PackageInfoHelper.TYPE.SYSTEM_APK != powerInfoPerApp.getType()) {
                    instance.needsAttention = true;
                }
            }
            // The raw app list is needed only by the scan, so the reference is dropped before the
            // class lock is released.
            instance.installedApps = null;
            return instance;
        }
    }

    public static PackageInfoHelper getInstance() {
        synchronized (PackageInfoHelper.class) {
            return instance;
        }
    }

    private PackageInfoHelper() {
    }

    /**
     * Calls reset() on every entry under the instance lock. The entries are kept, not removed.
     */
    public void resetPowerInfo() {
        synchronized (this) {
            for (Map.Entry<String, PowerInfoPerApp> entry : powerInfoByPackage.entrySet()) {
                entry.getValue().reset();
            }
        }
    }

    /**
     * Runs inside the instance lock. Each enabled package is fetched up to three times (plain,
     * with GET_SERVICES and with GET_RECEIVERS). A NameNotFoundException at any stage skips the
     * rest of that package, for example an app removed during the scan.
     */
    private void scanPackages() {
        synchronized (this) {
            int sysAppCnt = 0;
            int sysThirdAppCnt = 0;
            int thirdAppCnt = 0;
            final PackageManager pm = CleanApplication.getContext().getPackageManager();
            installedApps = PackageQuery.getInstalledApplications(pm, 0);
            for (final ApplicationInfo appInfo : installedApps) {
                String packageName = appInfo.packageName;

                // Disabled apps get no entry, no process mapping and no count.
                if (!appInfo.enabled) {
                    continue;
                }

                if (Logger2.isDebug() && packageName.equals("com.android.hiddenmenu")) {
                    Log.e("PackageInfoHelper", "发现 com.android.hiddenmenu");
                }

                PackageInfo pkgInfo = null;
                try {
                    pkgInfo = PackageQuery.getPackageInfo(pm, packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }

                TYPE type;
                // FLAG_SYSTEM is bit value 1, and 10000 is the first application uid. A non-system
                // app with a uid of 10000 or above is THIRD_APK. Any other app is
                // SYSTEM_THIRD_APK. In both cases, membership in the system name or shared-uid
                // sets makes the app SYSTEM_APK instead.
                if (1 != (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) && appInfo.uid >= 10000) {
                    if (systemSharedUserIds.contains(pkgInfo.sharedUserId)
                            || systemPackageNames.contains(packageName)) {
                        type = TYPE.SYSTEM_APK;
                        sysAppCnt++;
                    } else {
                        type = TYPE.THIRD_APK;
                        thirdAppCnt++;
                    }
                } else {
                    if (systemPackageNames.contains(packageName)
                            || systemSharedUserIds.contains(pkgInfo.sharedUserId)) {
                        type = TYPE.SYSTEM_APK;
                        sysAppCnt++;
                    } else {
                        type = TYPE.SYSTEM_THIRD_APK;
                        sysThirdAppCnt++;
                    }
                }

                PowerInfoPerApp powerEntry = null;
                // An existing entry is reused if the package name was already added. If the
                // constructor throws, no entry is stored and the package is skipped below.
                if (!powerInfoByPackage.containsKey(packageName)) {
                    try {
                        powerEntry = new PowerInfoPerApp(packageName, type);
                        powerInfoByPackage.put(packageName, powerEntry);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    powerEntry = powerInfoByPackage.get(packageName);
                }
                if (powerEntry == null) {
                    continue;
                }

                if (specialAutoStartPackages.contains(packageName)) {
                    powerEntry.isSpecialForAutoStart = true;
                    powerEntry.description = "";
                }

                int sdkInt = Build.VERSION.SDK_INT;

                // A failure here or at the receiver lookup leaves the entry stored in
                // powerInfoByPackage, but without the auto-start and process data.
                PackageInfo pkgInfo1 = null;
                try {
                    pkgInfo1 = PackageQuery.getPackageInfo(pm, packageName, PackageManager.GET_SERVICES);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }

                if (pkgInfo1.services != null) {
                    for (ServiceInfo serviceInfo : pkgInfo1.services) {
                        // 输入法服务标记为特殊自启项
                        if (Manifest.permission.BIND_INPUT_METHOD.equals(serviceInfo.permission)) {
                            powerEntry.isSpecialForAutoStart = true;
                            powerEntry.description = "";
                        }

                        if (!packageByProcess.containsKey(serviceInfo.processName)) {
                            packageByProcess.put(serviceInfo.processName, packageName);
                        }
                    }
                }

                PackageInfo pkgInfo2 = null;
                try {
                    pkgInfo2 = PackageQuery.getPackageInfo(pm, packageName, PackageManager.GET_RECEIVERS);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    continue;
                }
                // Any declared receiver marks the app as auto-start, except this app itself; its
                // receivers are still mapped to processes.
                if (pkgInfo2.receivers != null && pkgInfo2.receivers.length > 0) {
                    if (!isOwnPackage(packageName)) {
                        powerEntry.setAutoStart(true);
                    }
                    for (ActivityInfo receiverInfo : pkgInfo2.receivers) {
                        if (!packageByProcess.containsKey(receiverInfo.processName)) {
                            packageByProcess.put(receiverInfo.processName, packageName);
                        }
                    }
                }

                // For SYSTEM_THIRD_APK, needsAttention is raised when the suggestion level is 0.
                // For THIRD_APK, it is raised when the level is anything but 1. SYSTEM_APK apps
                // are only counted. Counting happens whether or not the flag was already set.
                if (powerEntry.isAutoStart) {
                    if (powerEntry.type == PackageInfoHelper.TYPE.SYSTEM_THIRD_APK) {
                        if (!needsAttention && SuggestionHelper.getInstance().getLevel(powerEntry.getPackageName()) == 0) {
                            needsAttention = true;
                        }
                        thirdAutoStartCount++;
                    } else if (powerEntry.type == PackageInfoHelper.TYPE.SYSTEM_APK) {
                        systemAutoStartCount++;
                    } else { // PackageInfoHelper.TYPE.THIRD_APK
                        if (!needsAttention && SuggestionHelper.getInstance().getLevel(powerEntry.getPackageName()) != 1) {
                            needsAttention = true;
                        }
                        userAutoStartCount++;
                    }
                }
            }
            if (Logger2.isDebug()) {
                Log.e("PackageInfoHelper", String.format("本机所有应用中，其中系统应用%d个，系统三方应用%d个，用户应用%d个", sysAppCnt, sysThirdAppCnt, thirdAppCnt));
                Log.e("PackageInfoHelper", String.format("本机所有应用中，其中系统应用自启项%d个，系统三方应用自启项%d个，用户应用自启项%d个", systemAutoStartCount, thirdAutoStartCount, userAutoStartCount));
            }
        }
    }

    /**
     * Returns null for packages that were not scanned, such as disabled apps.
     */
    public synchronized PowerInfoPerApp getPowerInfo(String packageName) {
        return powerInfoByPackage.get(packageName);
    }


}
