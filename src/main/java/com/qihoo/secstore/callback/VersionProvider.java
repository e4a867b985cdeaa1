/*
 * Supplies an int version through a single getter method.
 */
package com.qihoo.secstore.callback;

public interface VersionProvider {
    int getVersion();
}
