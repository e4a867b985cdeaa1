/*
 * Stand-in for the Baidu mobads SDK, which no registry serves: only the members the app calls.
 * A feed request gets one plain ad built from its placement (example.ads.PlainAd); a request
 * without placement id gets the failure callback.
 */
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    /** Sets the app id the later requests are made for; the stand-in serves any app. */
    public static void setAppSid(Context context, String sid) {
    }
}
