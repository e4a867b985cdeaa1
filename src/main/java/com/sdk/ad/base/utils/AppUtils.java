/*
 * Answers whether a package is installed, asking the package manager of the context ContextHolder
 * stores.
 */
package com.sdk.ad.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sdk.ad.base.util.ContextHolder;

/**
 * Facts about other apps on the device.
 */
public class AppUtils {

    public static boolean isInstalled(String packageName) {
        Context context = ContextHolder.getContext();
        // If no context is stored yet or the name is empty, the answer is false instead of an
        // exception.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
