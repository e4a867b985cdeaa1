/*
 * Fetches the IBinder registered under key from CustomPlugin and returns it, logging the handle
 * only while Logger2 reports logging enabled.
 */
package com.qihoo.secstore.binder;

import android.os.IBinder;
import android.util.Log;

import com.qihoo360.replugin.CustomPlugin;
import com.qihoo.common.log.Logger2;

public class BinderPool {

    public static IBinder getBinder(String channelId, String key) {
        IBinder binder = CustomPlugin.fetchBinder(key);
        if (Logger2.isEnabled()) {
            Log.d("SECSTORE_I", " BinderPool getBinder: " + binder);
        }
        return binder;
    }
}
