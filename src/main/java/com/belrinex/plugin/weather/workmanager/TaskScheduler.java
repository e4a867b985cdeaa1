/*
 * Keeps registered tasks by name and listens for the completion broadcast their alarms send.
 * register() stores a task before scheduling it, so the receiver can find it. On each broadcast,
 * the receiver records the current time under the task name, which AlarmScheduler reads for the
 * next delay, and then calls onComplete.
 */
package com.belrinex.plugin.weather.workmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.util.ArrayMap;

import com.qihoo.helper.ShareDataHelper;
import com.qihoo.utils.AppContext;

import java.util.Map;

public abstract class TaskScheduler {


    /**
     * Returns the AlarmScheduler singleton.
     */
    public static TaskScheduler getInstance() {
        return AlarmScheduler.getInstance2();
    }

    final Map<String, Task> tasks;

    protected TaskScheduler() {
        tasks = new ArrayMap<>();

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String name = intent.getStringExtra("name");
                // Broadcasts with no name, or with a name that is not registered, are ignored.
                if (name == null) {
                    return;
                }
                Task task = tasks.get(name);
                if (task == null) {
                    return;
                }

                // The time is saved before onComplete runs.
                ShareDataHelper.putLong(name, System.currentTimeMillis(), "");
                task.onComplete();
            }
        };
        AppContext.get().registerReceiver(receiver, new IntentFilter("ACTION_WORK_COMPLETE"));
    }


    public void register(Task task) {
        // A task with a name already in the map replaces the earlier one.
        tasks.put(task.getName(), task);
        schedule(task);
    }


    protected abstract void schedule(Task task);

}
