/*
 * getCount returns the static delegate's getVersion result unchanged; the delegate must be set
 * first.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.VersionProvider;

public class CounterFacade {

  public static VersionProvider delegate;

  public static int getCount() {
    return delegate.getVersion();
  }

}
