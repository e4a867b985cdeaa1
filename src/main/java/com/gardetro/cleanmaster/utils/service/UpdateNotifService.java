/*
 * Keeps a one-minute alarm cycle alive. Each start command cancels and re-arms an exact wakeup
 * alarm that broadcasts the mem scan action, and the receiver registered in onCreate answers by
 * starting this service again. As a result onStartCommand runs about once a minute for as long as
 * the service stays alive, and the receiver does nothing else.
 */
package com.gardetro.cleanmaster.utils.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

public class UpdateNotifService extends Service {
    private Context appContext;
    private MemScanReceiver receiver = new MemScanReceiver();
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smile.notification.messaging.mem.scan");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent intent1 = new Intent("com.smile.notification.messaging.mem.scan");
        // The same action and request code match the same PendingIntent, so cancel removes the
        // previously armed alarm before the new one is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
        // A missing AlarmManager skips scheduling, which ends the cycle.
        if (alarmManager == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        alarmManager.cancel(pendingIntent);
        // Measured from boot to match ELAPSED_REALTIME_WAKEUP, so changes to the wall clock do not
        // shift the alarm.
        long triggerAtTime = SystemClock.elapsedRealtime() + 60 * 1000;
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // After this the broadcast no longer restarts this service, so the cycle stops.
            unregisterReceiver(receiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class MemScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.smile.notification.messaging.mem.scan")) {
                Intent intent1 = new Intent(context, UpdateNotifService.class);
                context.startService(intent1);
            }
        }
    }
}
