/*
 * Returns whatever the static delegate's handle produces for the given Bundle; the delegate must
 * be assigned before any call.
 */
package com.qihoo.facade;

import android.os.Bundle;

import com.qihoo.secstore.callback.BundleHandler;

public class BundleTransformFacade {

  public static BundleHandler delegate;

  public static Bundle transform(Bundle bundle) {
    return delegate.handle(bundle);
  }

}
