/*
 * Holds one public static PluginFeature reference, which nothing in the class reads.
 */
package com.qihoo.facade;

import com.qihoo.secstore.callback.PluginFeature;

public class StatsFacade {

  public static PluginFeature delegate;

}
