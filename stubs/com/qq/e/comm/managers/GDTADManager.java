/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /** Whether the SDK could be set up: it needs an app id. */
    public boolean initWith(Context context, String appId) {
        return !TextUtils.isEmpty(appId);
    }
}
