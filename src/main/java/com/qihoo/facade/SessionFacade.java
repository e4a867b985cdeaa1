/*
 * Holds one public static ServiceMarker reference, which nothing in the class reads.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.ServiceMarker;

public class SessionFacade {

  public static ServiceMarker delegate;

}
