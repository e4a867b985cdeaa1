/*
 * Reacts to charger plug and unplug broadcasts by opening ChargeScreenActivity on connect and
 * PulloutRemindActivity on disconnect. Before either screen, a gate checks two preference switches
 * (user and cloud, both of which must be true), that the app has no started activities, and that
 * the device is not restricted. Each rejection reports its own numeric error code. The static
 * helpers also read the battery status and the top running activity's class name.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.gardetro.launcher.ActivityLauncher;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.ChargeScreenActivity;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout.PulloutRemindActivity;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.common.log.Logger2;
import java.util.List;

public class ChargeScreenReceiver extends BroadcastReceiver {
    private Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context, not the receiver's context, is used for every check and launch
        // below.
        Context appContext = CleanPluginApplication.getAppContext();
        // These two checks are independent ifs. An intent matches at most one action, so only one
        // branch runs.
        if (Intent.ACTION_POWER_CONNECTED.equalsIgnoreCase(intent.getAction())) {
            showChargeScreen(appContext);
        }
        if (Intent.ACTION_POWER_DISCONNECTED.equalsIgnoreCase(intent.getAction())) {
            // Reported before the gate, so every unplug is counted even when no screen is shown.
            StatsReporter.reportChargeSuccess(appContext, "listen_sus", "", "");
            if (!shouldShowPullOut(appContext)) {
                return;
            }
            Intent intentPS = new Intent(appContext, PulloutRemindActivity.class);
            intentPS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            ActivityLauncher.INSTANCE.launchActivity(appContext, intentPS, 2131099648);
        }
    }

    /**
     * Checks run in order and the first failure wins, reporting code 8 for the switch, 11 for
     * started activities, or 12 for a restricted device.
     */
    private static boolean shouldShowPullOut(Context context) {
        if (!isPullOutSwitchOn(context)) {
            StatsReporter.reportChargeSuccess(context, "error", "", "8");
            return false;
        }
        if (CleanPluginApplication.getStartedActivityCount() > 0) {
            StatsReporter.reportChargeSuccess(context, "error", "", "11");
            return false;
        }
        if (ClientInfo.isRestrictedDevice(context)) {
            StatsReporter.reportChargeSuccess(context, "error", "", "12");
            return false;
        }
        return true;
    }

    private static boolean isPullOutSwitchOn(Context context) {
        // Both the user switch (default true) and the cloud switch (default from PrefsUtil) must
        // be true.
        return ((Boolean) PrefsUtil.getPref(context, "SP_PULL_OUT_SWITCH", true))
                && ((Boolean) PrefsUtil.getPref(context, "SP_PULL_OUT_SWITCH_CLOUD", PrefsUtil.DEFAULT_PULL_OUT_SWITCH_CLOUD));
    }

    private static boolean shouldShowChargeScreen(Context context) {
        // 开关总控是否开启
        if (!isChargeScreenSwitchOn(context)) {
            StatsReporter.reportChargeScreen(context, "error", "", "1");
            return false;
        }
        // When any activity is started, nothing is shown. Error 3 is reported only when the top
        // activity is not the charge screen, so a charge screen already in front does not count as
        // an error.
        if (CleanPluginApplication.getStartedActivityCount() > 0) {
            if (!isChargeScreenForeground(context)) {
                StatsReporter.reportChargeScreen(context, "error", "", "3");
            }
            return false;
        }
        if (ClientInfo.isRestrictedDevice(context)) {
            StatsReporter.reportChargeScreen(context, "error", "", "4");
            return false;
        }
        return true;
    }

    /**
     * Same pattern as the pull-out switch: user and cloud preferences must both be true.
     */
    private static boolean isChargeScreenSwitchOn(Context context) {
        return ((Boolean) PrefsUtil.getPref(context, "SP_CHARGE_SCREEN_SWITCH", true))
                && ((Boolean) PrefsUtil.getPref(context, "SP_CHARGE_SCREEN_SWITCH_CLOUD", PrefsUtil.DEFAULT_CHARGE_SCREEN_SWITCH_CLOUD));
    }

    public static boolean isCharging(Context context) {
        try {
            // Registering a null receiver only returns the sticky battery intent, so no receiver
            // is left registered.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                // A missing status reads as 0 and returns false. A FULL battery counts as
                // charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isChargeScreenForeground(Context context) {
        String topActivity = getTopActivityClassName(context);
        // Only a name containing ":" is inspected. For example, "x:ChargeScreenActivity" gives
        // "ChargeScreenActivity" and true. An empty name, or any name without a colon, falls
        // through to true.
        if (!TextUtils.isEmpty(topActivity) && topActivity.contains(":")) {
            String topActivityName = topActivity.substring(topActivity.lastIndexOf(":") + 1);
            if (!TextUtils.isEmpty(topActivityName)) {
                return topActivityName.contains("ChargeScreenActivity");
            }
        }
        return true;
    }

    public static String getTopActivityClassName(Context context) {
        try {
            ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            // Any failure, such as an empty task list or a null service, is caught and turns into
            // an empty string.
            List<ActivityManager.RunningTaskInfo> infos = manager.getRunningTasks(1);
            String cName = infos.get(0).topActivity.getClassName();
            return cName;
        } catch (Exception e) {
            if (Logger2.isEnabled()) {
                Logger2.error("ChargeScreenBrocastReceiver", "getTopActivity", e);
            }
        }
        return "";
    }

    public static boolean showChargeScreen(Context context) {
        // Reported before the gate, so every plug-in is counted.
        StatsReporter.reportChargeScreen(context, "listen_sus", "", "");
        if(!shouldShowChargeScreen(context)){
            return false;
        }

        Intent intentCs = new Intent(context, ChargeScreenActivity.class);
        intentCs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // NEW_TASK is required because the context is the application context; NO_HISTORY keeps
        // the screen out of the back stack.
        ActivityLauncher.INSTANCE.launchActivity(context, intentCs, 2131099648);
        return true;
    }
}
