package com.gardetro.cleanmaster.utils;

import android.content.Context;

/** Reports that a page of the app was shown, under the page's label. */
public final class PageReporter {

    private PageReporter() {
    }

    public static void reportPage(Context context, String label) {
        StatsReporter.reportPageStatus(context, label, context == null ? "" : context.getClass().getSimpleName());
    }
}
