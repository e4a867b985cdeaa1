/*
 * Forwards each Bundle passed to sendBundle to the static delegate, which must be assigned first.
 */
package com.qihoo.facade;

import android.os.Bundle;

import com.qihoo.secstore.callback.BundleCallback;

public class BundleFacade {

  public static BundleCallback delegate;

  public static void sendBundle(Bundle bundle) {
    delegate.onBundle(bundle);
  }

}
