/*
 * Passes a BundleCallback from the bridge package, not the secstore type of that name, to the
 * static delegate's onResult.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.ResultListener;
import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;

public class ListenerFacade {

  public static ResultListener delegate;

  public static void setListener(BundleCallback callback) {
    delegate.onResult(callback);
  }

}
