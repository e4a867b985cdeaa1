/*
 * Schedules a daily storage check and opens MemEnoughDialogActivity when free space is low.
 * onStartCommand reads the stored next-scan time SP_NEXT_SCAN_TIME, moves it 24 hours ahead if it
 * has passed, and arms an exact wakeup alarm for it, whose broadcast reaches the receiver
 * registered in onCreate. The receiver restarts this service to re-arm the alarm, then compares
 * free space with two stored thresholds. When space is short it shows the notice only if the
 * device has been up 30 minutes, the screen is on and unlocked, the app counter is zero or less
 * and no call is active.
 */
package com.gardetro.cleanmaster.utils.service;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.ui.MemEnoughDialogActivity;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.device.MemInfo;
import com.gardetro.launcher.ActivityLauncher;

public class LongRunningService extends Service {
    private  Context appContext;
    private ScanReceiver receiver  = new ScanReceiver();


    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.smile.notification.messaging.scan");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent  intent1 = new Intent("com.smile.notification.messaging.scan");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        // Stored in preferences so the schedule persists across restarts; a time still in the
        // future is reused as is, so if six hours remain the alarm fires in six hours rather than
        // in 24.
        long nextUpdateTime = (long)PrefUtils.get(appContext, "SP_NEXT_SCAN_TIME", 0L);
        if(nextUpdateTime <= System.currentTimeMillis()){
            nextUpdateTime = System.currentTimeMillis() + 1000 *60 * 60 * 24;
            PrefUtils.put(appContext, "SP_NEXT_SCAN_TIME", nextUpdateTime);
        }
        if(alarmManager != null){
            if(Build.VERSION.SDK_INT >= 23){
                alarmManager.setExactAndAllowWhileIdle( AlarmManager.RTC_WAKEUP, nextUpdateTime, pendingIntent);
            }else if(Build.VERSION.SDK_INT >= 19){
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextUpdateTime, pendingIntent);
            }else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextUpdateTime, pendingIntent);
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
    }

    class ScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.smile.notification.messaging.scan")) {
                // Thresholds are stored as strings: a free percent (default 20) and a free size in
                // megabytes (default 1500); a value that is not a number makes parseInt or
                // parseLong throw inside the receiver.
                String storageConfig1 = (String) PrefUtils.get(context, "SP_INTERNAL_STORAGE_CONFIG1", "20");
                String storageConfig2 = (String) PrefUtils.get(context, "SP_INTERNAL_STORAGE_CONFIG2", "1500");
                int storageConfig1Value = Integer.parseInt(storageConfig1);
                long storageConfig2Value = Long.parseLong(storageConfig2);

                int freePercent = MemInfo.getFreePercent();
                long freeBytes = MemInfo.getFreeBytes();

                Intent intent1 = new Intent(context, LongRunningService.class);
                // Restarted before the check so the next alarm is armed even when no notice is
                // shown.
                context.startService(intent1);
                // Space counts as enough only when both limits are exceeded, e.g. with the
                // defaults 25% free and 2 GB free skips the notice, while 25% free but 1 GB free
                // (below 1500 * 1024 * 1024 bytes) goes on to the else branch.
                if((freePercent > storageConfig1Value) && (storageConfig2Value * 1024 * 1024 < freeBytes )){
                }else {
                    long currentTime = SystemClock.elapsedRealtime();
                    // elapsedRealtime counts from boot, so no notice appears in the first 30
                    // minutes after a reboot.
                    if(currentTime > 30 * 60 * 1000){
                        if(isUserIdle() && CleanApplication.getCounter() <= 0 && isCallIdle() ){
                            // Moves the next scan a day ahead whenever the notice is attempted,
                            // even if showStorageNotice then returns early because the notice is
                            // switched off.
                            PrefUtils.put(context, "SP_NEXT_SCAN_TIME", System.currentTimeMillis() + 1000 *60 * 60 * 24);
                            showStorageNotice(context);
                        }
                    }

                }
            }
        }
    }


    /**
     * 检测用户是否在使用手机
     */
    private boolean isUserIdle() {
        // Returns true only when the screen is on and the keyguard is not restricting input, that
        // is while the device is in active use; a screen that is off gives false.
        boolean isUserIdle = true;
        PowerManager pm = (PowerManager) appContext.getSystemService(POWER_SERVICE);
        //是否息屏
        boolean screenOn = pm.isScreenOn();

        if (screenOn) {
            //是否正在使用键盘锁
            KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(KEYGUARD_SERVICE);
            isUserIdle = !keyguardManager.inKeyguardRestrictedInputMode();
        } else {
            isUserIdle = false;
        }
        return isUserIdle;

    }

    private boolean isCallIdle(){
        boolean callIdle = false;
        TelephonyManager tel = (TelephonyManager) appContext.getSystemService(TELEPHONY_SERVICE);
        // Ringing and off-hook both count as not idle.
        if(tel.getCallState()==TelephonyManager.CALL_STATE_IDLE){
            callIdle = true;
        }
        return callIdle;
    }


    private void showStorageNotice(Context context) {
        // The notice is on when this preference has never been set.
        boolean showStorageNotif = (boolean) PrefUtils.get(context, "SP_NOTICE_SDCARD", true);

        if (!showStorageNotif) {
            return;
        }
        Intent intent3 = new Intent(context, MemEnoughDialogActivity.class);
        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            // Any error from the launcher is swallowed, so a failed launch leaves no trace.
            ActivityLauncher.INSTANCE.launchActivity(context, intent3, context.getApplicationInfo().icon);
        }catch (Throwable e){

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
