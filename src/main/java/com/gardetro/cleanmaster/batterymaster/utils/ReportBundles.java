/*
 * Forwards bundles to the shared BundleProcessor from AccessibilityListenerManager: report calls
 * execute and reportSecondary calls query. reporter is public and non-final, so assigning to it
 * redirects both methods.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.os.Bundle;

import com.qihoo.secstore.callback.BundleProcessor;

public class ReportBundles {
    public static BundleProcessor reporter = AccessibilityListenerManager.getInstance();

    public static Bundle report(Bundle b) {
       return reporter.execute(b);
    }

    public static Bundle reportSecondary(Bundle b) {
        return reporter.query(b);
    }
}
