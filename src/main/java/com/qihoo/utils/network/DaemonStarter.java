package com.qihoo.utils.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.qihoo.common.log.Logger2;
import com.qihoo.utils.ProcessNameUtil;

/**
 * Starts the app's daemon process: DaemonService is declared in the manifest to run in that
 * process, and starting it brings the process (and its Application) up.
 */
public final class DaemonStarter {

    private DaemonStarter() {
    }

    /** Called from the Application of every process; only the main process starts the daemon. */
    public static void start(Context context, String daemonProcessName) {
        String current = ProcessNameUtil.getProcessName();
        if (TextUtils.equals(current, daemonProcessName) || !TextUtils.equals(current, context.getPackageName())) {
            return;
        }
        try {
            context.startService(new Intent(context, DaemonService.class));
        } catch (RuntimeException e) {
            Logger2.error("DaemonStarter", "daemon not started", e);
        }
    }

    /** Keeps the daemon process running; its work is done by the Application of that process. */
    public static class DaemonService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
