/*
 * Like CallbackListener, receives the bridge package's BundleCallback, not this package's.
 */
package com.qihoo.secstore.callback;

import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;

public interface ResultListener {

    void onResult(BundleCallback result);
}
