/*
 * Holds one public static StoreFlag reference, which nothing in the class reads.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.StoreFlag;

public class ModeFacade {

  public static StoreFlag delegate;

}
