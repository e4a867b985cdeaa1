/*
 * Single-method contract mapping an incoming Bundle to a reply Bundle.
 */
package com.qihoo.secstore.callback;

import android.os.Bundle;

public interface BundleHandler {
    Bundle handle(Bundle bundle);
}
