/*
 * Runs on every minute tick broadcast but acts only at minute 0 or 30. It calls
 * RemoteConfigManager.sendActive when the stored last-send time is not on the same day as now,
 * then queues a lock-screen popup.
 */
package com.belrinex.plugin.weather.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.utils.TimeUtils;
import com.belrinex.plugin.weather.lockscreen.LockScreenManager;

import java.util.Calendar;

public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        // ACTION_TIME_TICK arrives once a minute, so 10:30 and 11:00 go on while 10:31 returns
        // here.
        if (minute % 30 != 0) {
            return; // 一般半小时检查一次
        }

        // This class never writes the key; the value is 0 when it has never been stored.
        long last = (long) PrefsUtil.getPref(context, "preference_key_last_sendactive", 0L);
        if (!TimeUtils.isSameDay(last, System.currentTimeMillis())) {
            RemoteConfigManager.sendActive(context);
        }

        // Runs on each half-hour tick, whether or not sendActive was called.
        LockScreenManager.getInstance().enqueueLockPopup();
    }
}
