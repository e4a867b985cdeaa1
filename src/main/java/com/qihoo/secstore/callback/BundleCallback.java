/*
 * Receives a Bundle through a single void callback method.
 */
package com.qihoo.secstore.callback;

import android.os.Bundle;

public interface BundleCallback {
    void onBundle(Bundle bundle);
}
