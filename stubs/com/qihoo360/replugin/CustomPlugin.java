/*
 * Stand-in for the host side of the plugin framework as this app calls it (RePlugin's
 * CustomPlugin): it creates the app's default binder, which the app hands its receivers and the
 * host binds to call into the app, and it keeps the binders the host publishes for the app to
 * fetch by name.
 */
package com.qihoo360.replugin;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;

import java.util.HashMap;
import java.util.Map;

public final class CustomPlugin {

    /** What the framework needs of the app's default binder. */
    public interface DefaultBinder extends IInterface {
        void setReceivers(Map<IntentFilter, BroadcastReceiver> receivers);
    }

    /** The class the app declares as its default binder. */
    private static final String DEFAULT_BINDER_CLASS = "com.belrinex.cleanmaster.plugin.clean.ipc.CleanDefaultImpl";

    private static DefaultBinder defaultBinder;
    private static final Map<String, IBinder> hostBinders = new HashMap<>();

    private CustomPlugin() {
    }

    /** The app's default binder, created once from the class the app declares. */
    public static synchronized DefaultBinder getCleanDefaulBinder() {
        if (defaultBinder == null) {
            try {
                defaultBinder = (DefaultBinder) Class.forName(DEFAULT_BINDER_CLASS).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("default binder " + DEFAULT_BINDER_CLASS, e);
            }
        }
        return defaultBinder;
    }

    /** The host publishes one of its binders under a name. */
    public static synchronized void publishBinder(String name, IBinder binder) {
        hostBinders.put(name, binder);
    }

    /** The binder the host published under the name, or null while no host has published it. */
    public static synchronized IBinder fetchBinder(String name) {
        return hostBinders.get(name);
    }
}
