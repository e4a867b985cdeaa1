/*
 * Stand-in for the host app store's web URL repair service (com.qihoo360.web.repair.URLRepair).
 * The host program is not rebuilt: there is nothing to repair outside it, so init only lets the
 * app's start run.
 */
package com.qihoo360.web.repair;

import android.content.Context;

public final class URLRepair {

    private URLRepair() {
    }

    public static void init(Context context) {
    }
}
