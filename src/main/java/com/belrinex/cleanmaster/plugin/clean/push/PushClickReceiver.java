/*
 * Turns clicks on three kinds of notification into a launch of SplashActivity. createFilter
 * returns the matching IntentFilter for registering this receiver. onReceive maps each action to a
 * "type" extra, and for two of the actions also a "tag" extra, identifying which notification was
 * clicked.
 */
package com.belrinex.cleanmaster.plugin.clean.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.gardetro.cleanmaster.ui.SplashActivity;

/**
 * 通知栏点击广播
 */

public class PushClickReceiver extends BroadcastReceiver {


    /**
     * These three action strings must match the cases in onReceive.
     */
    public static IntentFilter createFilter() {
        final IntentFilter pushfilter = new IntentFilter();
        pushfilter.addAction("action_wifi_push_click");
        pushfilter.addAction("action_wx_push_click");
        pushfilter.addAction("action_shengdian_push_click");

        return pushfilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action is ignored; switching on a null string would throw NullPointerException.
        if (intent.getAction() == null) {
            return;
        }

        Intent launchIntent = new Intent();
        launchIntent.setClass(context, SplashActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        switch (intent.getAction()) {
            case "action_wifi_push_click":
                launchIntent.putExtra("type", "wifiPushClick");
                CleanPluginApplication.getAppContext().startActivity(launchIntent);
                break;
            case "action_wx_push_click":
                launchIntent.putExtra("type", "wxPushClick");
                launchIntent.putExtra("tag", "wx_push");
                CleanPluginApplication.getAppContext().startActivity(launchIntent);
                break;
            case "action_shengdian_push_click":
                launchIntent.putExtra("type", "sdPushClick");
                launchIntent.putExtra("tag", "sd_push");
                CleanPluginApplication.getAppContext().startActivity(launchIntent);
                break;
            // Any other action builds the intent but starts nothing.
            default:
                break;
        }
    }
}
