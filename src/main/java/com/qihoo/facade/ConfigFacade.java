/*
 * Holds one public static StoreMarker reference, which nothing in the class reads.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.StoreMarker;

public class ConfigFacade {

  public static StoreMarker delegate;

}
