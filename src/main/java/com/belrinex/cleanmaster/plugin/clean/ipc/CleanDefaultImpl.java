/*
 * Serves the PluginCleanDefault binder calls on the plugin side. It also acts as RePlugin's
 * CustomPlugin.DefaultBinder. startMemClean launches MemClearActivity from the plugin's
 * application context. dispatchIntent matches an incoming Intent against the filter-to-receiver
 * map given through setReceivers. It then posts each matching receiver's onReceive to the main
 * thread. Until setReceivers is called with a non-null map, dispatchIntent does nothing.
 */
package com.belrinex.cleanmaster.plugin.clean.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.gardetro.cleanmaster.ui.MemClearActivity;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.qihoo360.replugin.CustomPlugin;

import java.util.Map;

public class CleanDefaultImpl extends PluginCleanDefault.Stub implements CustomPlugin.DefaultBinder {
    /**
     * One handler on the main looper, shared by every instance, so receivers run on the main
     * thread as ordinary broadcast receivers would, not on the binder thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until setReceivers is called; dispatchIntent returns early while it is null.
     */
    @Nullable
    private Map<IntentFilter, BroadcastReceiver> receivers;

    public void setReceivers(@Nullable Map<IntentFilter, BroadcastReceiver> receivers) {
        this.receivers = receivers;
    }

    @Override
    public Bundle getResult() throws RemoteException {
        // Always null, so Stub writes the 0 null marker into the reply.
        return null;
    }

    @Override
    public void startMemClean() throws RemoteException {
        Context context = CleanPluginApplication.getAppContext();
        Intent intent = new Intent();
        intent.setClass(context, MemClearActivity.class);
        intent.putExtra("MemCleanNum", 0);
        intent.putExtra("isDialog", true);
        intent.putExtra("isApk", true);
        // NEW_TASK is needed because the start comes from an application context rather than an
        // Activity. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the screen out of the back stack and
        // the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Any failure to start is logged and swallowed, so the remote caller still gets a normal
        // reply.
        try{
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("PLUGIN_CLEAN", "Failed to start activity!", e);
        }
    }

    @Override
    public void dispatchIntent(Intent intent) throws RemoteException {
        if (intent == null || receivers == null) return;
        final Context context = CleanPluginApplication.getAppContext();
        for (Map.Entry<IntentFilter, BroadcastReceiver> entry : receivers.entrySet()) {
            IntentFilter intentFilter = entry.getKey();
            BroadcastReceiver receiver = entry.getValue();
            // match resolves the Intent's type through the content resolver and returns a negative
            // code when there is no match and a positive value when it matches, hence the > 0
            // test.
            int match = intentFilter.match(context.getContentResolver(), intent, true,
                    "CleanDefaultImpl");
            // One post per matching entry, so a receiver stored under two matching filters is
            // called twice for the same Intent.
            if (match > 0) mainHandler.post(() -> {
                deliver(receiver, context, intent);
            });
        }
    }

    private static void deliver(BroadcastReceiver receiver, Context context, Intent intent) {
        receiver.onReceive(context, intent);
    }

}
