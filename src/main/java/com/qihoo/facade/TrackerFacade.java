/*
 * Hands a BundleCallback from the bridge package to the static delegate's onCallback; the delegate
 * must be assigned beforehand.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.CallbackListener;
import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;

public class TrackerFacade {

  public static CallbackListener delegate;

  public static void setTracker(BundleCallback callback) {
    delegate.onCallback(callback);
  }

}
