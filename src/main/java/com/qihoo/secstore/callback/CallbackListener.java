/*
 * Uses the bridge package's BundleCallback, not this package's namesake.
 */
package com.qihoo.secstore.callback;

import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;

public interface CallbackListener {

    void onCallback(BundleCallback result);
}
