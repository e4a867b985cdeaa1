/*
 * Declares a single callback that receives a result Bundle.
 */
package com.qihoo.sdk.bridge.appstore.callback;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle bundle);
}
