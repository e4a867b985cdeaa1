package com.gardetro.cleanmaster.keepalive;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.gardetro.cleanmaster.keepalive.jobscheduler.KeepAliveService;
import com.gardetro.cleanmaster.utils.service.HelpLongRunningService;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the app's background work running: it schedules KeepAliveService's jobs (on phones
 * without a job scheduler, an alarm at the given interval instead) and starts the core service,
 * HelpLongRunningService, which starts the others.
 */
public class KeepAliveManager {
    public static final long DEFAULT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);

    private static Application application;

    public static void init(Application app, long intervalMs) {
        application = app;
        if (Build.VERSION.SDK_INT >= 21) {
            KeepAliveService.startKeepAliveJobs();
        } else {
            AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            PendingIntent restart = PendingIntent.getService(app, 0, new Intent(app, HelpLongRunningService.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + intervalMs, intervalMs, restart);
        }
        startCoreService(0);
    }

    /**
     * Starts the core service; the source says who asked (0 start-up, 1 a keep-alive job, 2 the
     * splash). A start the system refuses while the app is in the background waits for the next
     * caller.
     */
    public static void startCoreService(int source) {
        if (application == null) {
            return;
        }
        try {
            application.startService(new Intent(application, HelpLongRunningService.class));
        } catch (IllegalStateException e) {
            // background start not allowed now
        }
    }
}
