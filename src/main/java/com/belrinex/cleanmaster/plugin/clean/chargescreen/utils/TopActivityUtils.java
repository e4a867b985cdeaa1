/*
 * Reads the class name of the top activity in the most recent task and decides from it whether
 * showing is allowed. Showing is blocked when a colon-separated name has a chargescreen plugin
 * part and an activity part other than ChargeScreenActivity, and for any name containing
 * WebViewActivity.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.common.log.Logger2;
import java.util.List;

public class TopActivityUtils {

    /**
     * 获取顶部Activity
     */
    public static String getTopActivityName(Context context) {
        // Any exception, such as no task being returned, gives an empty string instead.
        String topActivityClassName;
        try {
            android.app.ActivityManager activityManager =
                    (android.app.ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
            List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            android.content.ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        } catch (Exception e) {
            topActivityClassName = "";
        }
        return topActivityClassName;
    }

    /**
     * 是否允许在当前顶层显示
     */
    public static boolean isTopActivityAllowed(Context ctx) {
        // An empty or unreadable name leaves this true.
        boolean canShow = true;
        String topActivityName = getTopActivityName(ctx);
        if (!TextUtils.isEmpty(topActivityName) && topActivityName.contains(":")) {
            // 插件名
            String usingPluginName = topActivityName.substring(0, topActivityName.lastIndexOf(":"));
            // Activity
            String usingActivityName = topActivityName.substring(topActivityName.lastIndexOf(":") + 1);

            if (Logger2.isEnabled())
                Logger2.debug("TopActivityUtils", "top plugin:" + usingPluginName + "--act:" + usingActivityName);

            if (!TextUtils.isEmpty(usingPluginName)
                    && !TextUtils.isEmpty(usingActivityName)
                    && (usingPluginName.contains("chargescreen"))
                    && (!usingActivityName.contains("ChargeScreenActivity"))) {
                canShow = false;
            }
        }

        // This check runs on the whole name, whether or not it contains a colon.
        if(!TextUtils.isEmpty(topActivityName) && topActivityName.contains("WebViewActivity")) {
            canShow = false;
        }

        return canShow;
    }
}
