/*
 * Stand-in for the clear engine's host assist interface (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb.i.plugins;

/** Lets the host mark packages as uninstalled, so their folders count as leftovers. */
public interface ISDKAssist {
    boolean isAppUninstalled(String packageName);
}
