/*
 * Empty marker interface with no methods to implement.
 */
package com.qihoo.secstore.callback;

public interface ServiceMarker {
}
