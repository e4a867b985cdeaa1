/*
 * Decides whether a package may be killed by ruling out packages that must stay: input methods,
 * this app under either of two package names, whitelisted packages, home-screen launchers, hidden
 * packages and protected ones. The checks short-circuit in order, so the package-manager lookup
 * for input-method services runs on every call, while later checks run only when all earlier ones
 * are false. Hidden-package detection calls an isHidden method by reflection and treats every
 * failure as not hidden.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.config.SystemWhiteList;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 判断一个包是否为系统需要保留的系统环境
 */

public class PackageFilter {

    public static boolean isKillable(Context c, String packageName) {
        return !(hasInputMethodService(c, packageName)
                || CleanApplication.packageName.equals(packageName)
                || c.getPackageName().equals(packageName)
                || SystemWhiteList.packages.contains(packageName)
                || isLauncherPackage(packageName)
                || isHiddenPackage(c, packageName)
                || isProtectedPackage(packageName));
    }

    private static Method isHiddenMethod = null;
    private static Object hiddenPackageManager = null;

    /**
     * isHidden(String, int) is looked up on hiddenPackageManager once and cached, then invoked for
     * user 0. A null context, a missing manager, a failed lookup or an invocation error all give
     * false.
     */
    public static boolean isHiddenPackage(Context context, String pkg){
        if (context == null) return false;
        if (isHiddenMethod == null) {
            try {
                if (hiddenPackageManager != null) {
                    isHiddenMethod = hiddenPackageManager.getClass().getMethod("isHidden", new Class[] {String.class, Integer.TYPE });
                }
            } catch (Exception e) {
            }
        }
        if (isHiddenMethod != null && hiddenPackageManager != null) {
            try {
                return ((Boolean)isHiddenMethod.invoke(hiddenPackageManager, new Object[] {pkg, Integer.valueOf(0)})).booleanValue();
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 是否是输入法服务包
     */
    private static boolean hasInputMethodService(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            // A package counts as an input method when any of its services requires
            // android.permission.BIND_INPUT_METHOD. An unknown package throws
            // NameNotFoundException, which is printed, and gives false.
            ServiceInfo[] services = pm.getPackageInfo(pkgName, PackageManager.GET_SERVICES).services;
            if (services != null) {
                for (int i = 0; i < services.length; i++) {
                    ServiceInfo service = services[i];
                    if (service.permission != null && service.permission.equals("android.permission.BIND_INPUT_METHOD")) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isLauncherPackage(String pkg) {
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        mainIntent.addCategory("android.intent.category.HOME");
        return findExportedActivity(CleanApplication.getContext(), pkg, mainIntent) != null;
    }

    // finds an activity of the package matching the intent
    private static ComponentName findExportedActivity(Context context, String packageName, Intent q) {
        List<ResolveInfo> result = null;
        try {
            result = context.getPackageManager().queryIntentActivities(q, PackageManager.GET_RESOLVED_FILTER);
            if (result != null) {
                boolean curPackage = context.getPackageName().equals(packageName);
                // Walks matching activities from the end of the list. For the caller's own package
                // the first one checked is returned whatever its owner; for any other package the
                // activity must be exported and belong to that package. The list is cleared in
                // finally only after the ComponentName has been built.
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (!curPackage && (!result.get(i).activityInfo.exported || !packageName.equals(result.get(i).activityInfo.packageName))) {
                        continue;
                    }
                    ComponentName n = new ComponentName(packageName, result.get(i).activityInfo.name);
                    return n;
                }
            }
        } finally {
            if (result != null) {
                result.clear();
            }
        }
        return null;
    }

    private static boolean isProtectedPackage(String pkg) {
        return false;
    }
}
