/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.ads;

import android.app.Activity;

/** The SDK's own activity for landing pages and videos. */
public class ADActivity extends Activity {
}
