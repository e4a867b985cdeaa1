/*
 * Keeps a five-second alarm loop running. Each start command cancels and re-arms an exact wakeup
 * alarm that broadcasts the help scan action, and the receiver registered in onCreate catches that
 * broadcast. On receipt the receiver starts this service again, which re-arms the alarm, and it
 * also starts LongRunningService, refreshes the WxCleanManager and BatteryTaskManager singletons,
 * checks for the newest push and cancels pushes 1001 to 1003. The receiver is registered at
 * runtime, so the loop only continues while this service instance is alive.
 */
package com.gardetro.cleanmaster.utils.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.gardetro.cleanmaster.batterymaster.utils.BatteryTaskManager;
import com.belrinex.cleanmaster.plugin.clean.utils.PushNotifier;
import com.gardetro.cleanmaster.wxclean.wx.utils.WxCleanManager;

public class HelpLongRunningService extends Service {
    private  Context appContext;
    /**
     * Created with the service, registered in onCreate and unregistered in onDestroy.
     */
    private HelpScanReceiver receiver  = new HelpScanReceiver();


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smile.notification.messaging.help.scan");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent  intent1 = new Intent("com.smile.notification.messaging.help.scan");
        // The same action, request code 0 and FLAG_UPDATE_CURRENT match the same PendingIntent
        // each time, so the cancel below removes the previous alarm and at most one stays pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Wall-clock time, matching RTC_WAKEUP, five seconds from now.
        long triggerAtTime = System.currentTimeMillis() + 5*1000;
        if(alarmManager != null){
            // API 23 and above use the variant that may fire during Doze, and API 19 to 22 need
            // setExact because plain set is inexact there; older versions are exact with set.
            if(Build.VERSION.SDK_INT >= 23){
                alarmManager.setExactAndAllowWhileIdle( AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
            }else if(Build.VERSION.SDK_INT >= 19){
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
            }else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
        }
        if(connection != null){
            try {
                unbindService(connection);
            } catch (IllegalArgumentException e) {
                // connection was not bound
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class HelpScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.smile.notification.messaging.help.scan")) {

                Intent intent1 = new Intent(context, HelpLongRunningService.class);
                // Starting the already running service just calls onStartCommand again, which
                // schedules the next alarm five seconds later.
                startService(intent1);
                Intent service = new Intent(context, LongRunningService.class);
                startService(service);
                WxCleanManager.getInstance().refresh();
                BatteryTaskManager.getInstance().refresh();
                PushNotifier.getInstance().checkNewestPush(context);
                PushNotifier.getInstance().cancelPush(context, 1003, "notif");
                PushNotifier.getInstance().cancelPush(context, 1002, "notif");
                PushNotifier.getInstance().cancelPush(context,1001, "notif");
            }
        }
    }
}
