/*
 * Empty marker interface; implementing it adds no methods.
 */
package com.qihoo.secstore.callback;

public interface PluginFeature {
}
