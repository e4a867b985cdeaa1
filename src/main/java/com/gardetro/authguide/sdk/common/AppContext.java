package com.gardetro.authguide.sdk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.gardetro.authguide.lib.config.DebugConfig;

/**
 * Process-wide state of the permission guide: the application context (set by the first
 * AuthGuider), the debug switch, the log tag and the broadcasts the guide sends itself.
 */
public class AppContext {
    public static Context context;
    public static boolean debugEnabled = DebugConfig.debug;
    public static String logTag = "AuthGuide";
    public static final Broadcasts broadcastManager = new Broadcasts();

    /**
     * The guide's broadcasts: receivers of the guide itself listen inside the process; a sent
     * broadcast also reaches the app's own receivers registered with a context.
     */
    public static class Broadcasts {
        public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }

        public void sendBroadcast(Context ctx, Intent intent) {
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            ctx.sendBroadcast(new Intent(intent).setPackage(ctx.getPackageName()));
        }
    }
}
