/*
 * Schedules named tasks as inexact repeating alarms that broadcast a completion action, which the
 * receiver in TaskScheduler handles. A single instance, built the first time Holder is touched,
 * holds the AlarmManager. schedule() derives the first delay from the last completion time stored
 * under the task's name.
 */
package com.belrinex.plugin.weather.workmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qihoo.helper.ShareDataHelper;
import com.qihoo.utils.AppContext;

class AlarmScheduler extends TaskScheduler {

    private final AlarmManager alarmManager;

    private AlarmScheduler() {
       alarmManager = (AlarmManager) AppContext.get().getSystemService(Context.ALARM_SERVICE);
    }

    public static AlarmScheduler getInstance2() {
        return AlarmScheduler.Holder.INSTANCE;
    }

    @Override
    protected void schedule(Task task) {
        if (alarmManager == null) {
            return;
        }

        PendingIntent pendingIntent = createPendingIntent(task.getName());

        // Example: an interval of 3,600,000 ms and a last run 1,000,000 ms ago give a delay of
        // 2,600,000 ms. A task that has never run reads 0, so the delay clamps to 0.
        long lastExecuteTime = ShareDataHelper.getLong(task.getName(), 0, "");
        long time = System.currentTimeMillis() - lastExecuteTime;
        long delayMills = Math.max( task.getInterval() - time, 0);
        delayMills = task.isRunImmediately() ? 0 : delayMills;

        // ELAPSED_REALTIME alarms do not wake the device, and later firings repeat about every
        // interval.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delayMills,
                task.getInterval(), pendingIntent);
    }


    private static PendingIntent createPendingIntent(String alarmName) {
        Intent i = new Intent();
        i.setAction("ACTION_WORK_COMPLETE");
        i.setPackage(AppContext.get().getPackageName());
        i.putExtra("name", alarmName);
        // The name's hash serves as request code with FLAG_UPDATE_CURRENT, so registering the same
        // name again reuses its PendingIntent and replaces the old alarm.
        return PendingIntent.getBroadcast(AppContext.get(),
                alarmName.hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    static class Holder {
        static final AlarmScheduler INSTANCE = new AlarmScheduler();
    }
}
