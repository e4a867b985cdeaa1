/*
 * Stand-in for the clear engine's host hook (com.xxx.bbb, not served by any registry): the host
 * hands the engine optional services by type.
 */
package com.xxx.bbb.i;

/** Returns the host's implementation of the given interface, or null. */
public interface IFunctionManager {
    Object query(Class<?> type);
}
