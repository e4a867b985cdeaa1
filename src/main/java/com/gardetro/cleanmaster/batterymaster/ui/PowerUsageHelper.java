/*
 * Starts and cancels one battery-ranking AsyncTask made by BatteryRankTaskFactory, which reports
 * through the Handler given to startRanking. getInstance builds a fresh helper on every call,
 * keeps only a weak reference to it, and in debug builds logs when no earlier helper is still
 * reachable.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.gardetro.cleanmaster.batterymaster.batteryrank.BatteryRankTaskFactory;
import com.gardetro.cleanmaster.batterymaster.batteryrank.PowerUsageTask;
import com.qihoo.common.log.Logger;

import java.lang.ref.WeakReference;

public class PowerUsageHelper {
	private static final String LOG_TAG = "i";
	private PowerUsageTask rankTask;
	private static WeakReference<PowerUsageHelper> instance;

	public PowerUsageTask getRankTask() {
		return rankTask;
	}

	public static synchronized PowerUsageHelper getInstance() {
		if (Logger.isDebug()) {
			if (instance == null) {
				Log.e(LOG_TAG, "PowerUsageHelper new Instance,instance = " + instance);
			} else if (instance.get() == null) {
				Log.e(LOG_TAG, "PowerUsageHelper new Instance,instance.get() = " + instance.get());
			}
		}
		PowerUsageHelper powerUsageHelper = new PowerUsageHelper();
		instance = new WeakReference<PowerUsageHelper>(powerUsageHelper);
		return powerUsageHelper;
	}

	private PowerUsageHelper() {
	}

	public void startRanking(Handler handler) {
		// A new task is built only when none exists or the last one has finished, since an
		// AsyncTask runs once; otherwise the current task keeps going and the new handler goes
		// unused.
		if (rankTask == null || rankTask.getStatus() == AsyncTask.Status.FINISHED) {
			rankTask = BatteryRankTaskFactory.createTask(handler);
			rankTask.execute();
		}
	}

	public void cancelRanking() {
		if (rankTask != null) {
			// Passing true lets the cancel interrupt the running task.
			rankTask.cancel(true);
		}
	}
}
