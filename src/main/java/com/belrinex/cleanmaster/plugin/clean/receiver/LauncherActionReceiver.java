/*
 * Handles broadcasts sent by the persistent weather notification. For any non-null action it first
 * closes the notification shade. For the launcher action only, it reports a click and opens the
 * app's launch activity.
 */
package com.belrinex.cleanmaster.plugin.clean.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

import java.lang.reflect.Method;

public class LauncherActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        collapseStatusBar(context);
        String action = intent.getAction();
        // 65535 is a "no match" marker. The cheap hashCode check runs before equals, and only a
        // match sets c to 0, which starts the app.
        char c = 65535;
        if (action.hashCode() == 1521135764 && action.equals("com.belrinex.weather.action.LAUNCHER")) {
            c = 0;
        }
        if (c == 0) {
            StatsReporter.reportPermanentNotification(context, "persistence_click");
            Context appContext = CleanPluginApplication.getAppContext();
            appContext.startActivity(appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName()));
        }
    }


    // Closes the notification shade through the hidden StatusBarManager API.
    public static void collapseStatusBar(Context context) {
        try {
            Object systemService = context.getSystemService("statusbar");
            // API 16 and lower use collapse, later versions collapsePanels. A missing service,
            // method or permission throws, and the exception is printed and ignored.
            Method method = Build.VERSION.SDK_INT <= 16 ? systemService.getClass().getMethod("collapse", new Class[0]) : systemService.getClass().getMethod("collapsePanels", new Class[0]);
            method.invoke(systemService, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
