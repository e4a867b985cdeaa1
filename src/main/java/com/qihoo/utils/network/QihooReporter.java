package com.qihoo.utils.network;

import android.content.Context;

import com.gardetro.cleanmaster.utils.PageReporter;

/** Page reports under the host's name: the same as PageReporter. */
public final class QihooReporter {

    private QihooReporter() {
    }

    public static void reportPage(Context context, String label) {
        PageReporter.reportPage(context, label);
    }
}
