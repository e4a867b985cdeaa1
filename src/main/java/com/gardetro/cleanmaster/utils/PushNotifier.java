/*
 * Decides when to post one of three custom-layout notifications (ids 1001, 1002 and 1003) and when
 * to open PushActivity for the most recent one. maybeSendPush is the entry point: it checks device
 * uptime and a daily time window, then sendPushIfDue applies a shared two-hour cooldown and a
 * once-per-calendar-day limit per type. After it shows a notification, it writes its timestamps
 * and the newest push into PowerToggles. checkNewestPush then reads those keys, and
 * tryShowNewestPush launches PushActivity only while the screen is on, the device is unlocked, no
 * call is active and the foreground checks pass. cancelPushNotification removes a posted
 * notification through the notificationManager field, which the show methods also set.
 */
package com.gardetro.cleanmaster.utils;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.ui.PushActivity;
import com.gardetro.cleanmaster.ui.SplashActivity;
import com.gardetro.device.TimeUtils;
import com.gardetro.launcher.ActivityLauncher;

/**
 * Single shared instance whose fields are reused by every caller, so each show call replaces the
 * cached manager and remote views of the previous one.
 */
public class PushNotifier {

    /**
     * Layout of the latest shown notification; each show method replaces it before building, so it
     * never carries text between notification types.
     */
    private RemoteViews pushRemoteViews;
    /**
     * Cached by the show methods and read by cancelPushNotification; it stays null until a show
     * method runs or a cancel call fetches it.
     */
    private NotificationManager notificationManager;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile PushNotifier instance = null;
    private PushNotifier() {}

    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                // Second null check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new PushNotifier();
                }
            }
        }
        return instance;
    }

    public void showWifiNotification(Context context, String wifiName) {
        String content = "\u5df2\u5b89\u5168\u8fde\u63a5" + wifiName;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, SplashActivity.class);
        intent.putExtra("type", "wifiPushClick");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code comes from uptime cast to int, so successive calls usually get distinct
        // PendingIntents, and FLAG_CANCEL_CURRENT then only replaces one with the same code.
        PendingIntent pendingIntentOnClick = PendingIntent.getActivity(context, ((int) SystemClock.uptimeMillis()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The channel id is null below Android O, where NotificationCompat ignores channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createNotificationChannel2(context,"wifiPush", "WIFI\u901a\u77e5", "\u8fde\u63a5WIFI\u8fdb\u884c\u901a\u77e5"));
        // Only API 24 and above mark the notification as a group summary in group "group"; older
        // builds get the same fields without grouping.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setSmallIcon(AppResources.DrawableRes2.notiflogo)
                    .setTicker(context.getString(AppResources.StringRes2.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("wifi\u5b89\u5168\u8fde\u63a5")
                    .setContentText(content)
                    .setGroupSummary(true)
                    .setGroup("group")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntentOnClick);
        } else {
            builder.setSmallIcon(AppResources.DrawableRes2.notiflogo)
                    .setTicker(context.getString(AppResources.StringRes2.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("wifi\u5b89\u5168\u8fde\u63a5")
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntentOnClick);
        }

        pushRemoteViews = new RemoteViews(context.getPackageName(), AppResources.LayoutRes2.notification_push_view_wifi);
        // WIFI 名称来自外部，需转义后再拼入 HTML
        String wifiTitle = "\u5df2\u5b89\u5168\u8fde\u63a5" + "<font color=\"#3C7EFB\"><b>" + TextUtils.htmlEncode(wifiName) + "</b></font>";
        pushRemoteViews.setTextViewText(AppResources.IdRes2.wifi_push_title, Html.fromHtml(wifiTitle));

        // The custom view replaces the standard content view, so the title and text set above
        // mainly serve as fallback and accessibility text.
        builder.setCustomContentView(pushRemoteViews);
        builder.setPriority(Notification.PRIORITY_DEFAULT);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1001 is fixed, so a repeated wifi notification replaces the earlier one instead of
        // stacking, and cancelPushNotification must use the same id.
        notificationManager.notify(1001, builder.build());
        StatsReporter.reportNotificationBar(context, "show", "wifi");
    }

    public void showWxNotification(Context context, String wxGarbage) {
        String content = "\u53d1\u73b0" + wxGarbage + "\u5fae\u4fe1\u5783\u573e";
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, SplashActivity.class);
        intent.putExtra("tag", "wx_push");
        intent.putExtra("type", "wxPushClick");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same request-code scheme as the wifi notification; the extra "tag" lets SplashActivity
        // tell this launch apart.
        PendingIntent pendingIntentOnClick = PendingIntent.getActivity(context, ((int) SystemClock.uptimeMillis()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createNotificationChannel2(context,"wxPush", "\u5fae\u4fe1\u5783\u573e\u63d0\u9192", "\u63d0\u9192\u626b\u63cf\u5fae\u4fe1\u5783\u573e"));
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setSmallIcon(AppResources.DrawableRes2.notiflogo)
                    .setTicker(context.getString(AppResources.StringRes2.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("\u53d1\u73b0\u5fae\u4fe1\u5783\u573e")
                    .setContentText(content)
                    .setGroupSummary(true)
                    .setGroup("group")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntentOnClick);
        } else {
            builder.setSmallIcon(AppResources.DrawableRes2.notiflogo)
                    .setTicker(context.getString(AppResources.StringRes2.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("\u53d1\u73b0\u5fae\u4fe1\u5783\u573e")
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntentOnClick);
        }

        pushRemoteViews = new RemoteViews(context.getPackageName(), AppResources.LayoutRes2.notification_push_view_wx);
        // wxGarbage goes into the HTML unescaped, so callers must pass plain text such as a size
        // string without markup characters.
        String wifiTitle = "\u53d1\u73b0" + "<font color=\"#FC6653\"><b>" + wxGarbage + "</b></font>\u5fae\u4fe1\u5783\u573e";
        pushRemoteViews.setTextViewText(AppResources.IdRes2.wx_push_desc, Html.fromHtml(wifiTitle));

        builder.setCustomContentView(pushRemoteViews);
        builder.setPriority(Notification.PRIORITY_DEFAULT);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1002 ties this notification to the SP_WX_PUSH_TIME branch in sendPushIfDue and
        // cancelPushNotification.
        notificationManager.notify(1002, builder.build());
        StatsReporter.reportNotificationBar(context, "show", "wxclean");
    }

    public void showSdNotification(Context context, String sdAppNums) {
        String content = "\u53d1\u73b0" + sdAppNums + "\u6b3e\u8017\u7535\u5e94\u7528";
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, SplashActivity.class);
        intent.putExtra("tag", "sd_push");
        intent.putExtra("type", "sdPushClick");
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntentOnClick = PendingIntent.getActivity(context, ((int) SystemClock.uptimeMillis()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createNotificationChannel2(context,"sdPush", "\u53d1\u73b0\u540e\u53f0\u8017\u7535\u5e94\u7528", "\u53d1\u73b0\u540e\u53f0\u8017\u7535\u5e94\u7528"));
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setSmallIcon(AppResources.DrawableRes2.notiflogo)
                    .setTicker(context.getString(AppResources.StringRes2.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("\u53d1\u73b0\u540e\u53f0\u8017\u7535")
                    .setContentText(content)
                    .setGroupSummary(true)
                    .setGroup("group")
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntentOnClick);
        } else {
            builder.setSmallIcon(AppResources.DrawableRes2.notiflogo)
                    .setTicker(context.getString(AppResources.StringRes2.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("\u53d1\u73b0\u540e\u53f0\u8017\u7535")
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntentOnClick);
        }

        pushRemoteViews = new RemoteViews(context.getPackageName(), AppResources.LayoutRes2.notification_push_view_sd);
        // sdAppNums is inserted between bold font tags, so a value like "5" renders as a
        // highlighted count inside the sentence.
        String wifiTitle = "\u53d1\u73b0" + "<font color=\"#FC6653\"><b>" + sdAppNums + "</b></font>\u6b3e\u8017\u7535\u5e94\u7528";
        pushRemoteViews.setTextViewText(AppResources.IdRes2.sd_push_title, Html.fromHtml(wifiTitle));

        builder.setCustomContentView(pushRemoteViews);
        builder.setPriority(Notification.PRIORITY_DEFAULT);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1003 pairs with the SP_SD_PUSH_TIME key in sendPushIfDue and cancelPushNotification.
        notificationManager.notify(1003, builder.build());
        StatsReporter.reportNotificationBar(context, "show", "eleconsumer");
    }

    public String createNotificationChannel2(Context context, String channelId, String channelName, String channelDescription) {
        // On O and later each call re-registers the channel; Android keeps the importance set at
        // first creation but updates the name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Minimum importance keeps these notifications silent and low in the shade unless the
            // user changes the channel.
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(channelDescription);
            channel.enableVibration(false);//禁用震动
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(channel);
            return channelId;
        } else {
            // Null tells NotificationCompat.Builder that no channel applies on pre-O devices.
            return null;
        }
    }

    private void tryShowNewestPush(Context context) {
        String desTime = (String) PowerToggles.get(context, "SP_NOW_PUSH_VIEW_TIME", "0");
        // A stored "0" means no side push has been shown yet, so the first attempt always passes;
        // otherwise at least two units from hoursBetween must have elapsed.
        boolean isMoreThanOneHour = desTime.equals("0") || TimeUtils.hoursBetween(TimeUtils.now(),desTime, 3600000) >= 2;
        // Every condition must hold: no other activity counted by CleanApplication, screen on and
        // unlocked, no active call, not landscape, and isSelfOnTop true.
        if (isMoreThanOneHour && isScreenOnAndUnlocked(context) && CleanApplication.getCounter() <= 0 && isPhoneIdle(context) && isPortrait(context) && isSelfOnTop(context)) {
            int showId = (int) PowerToggles.get(context, "SP_NEWEST_PUSH_VIEW_ID", 0);
            String pushStr = (String) PowerToggles.get(context, "SP_NEWEST_PUSH_VIEW_STR", "cleanApp");
            // Id 0 is the default when no push was ever recorded, so nothing opens in that case.
            if (showId != 0) {
                //打开侧边push页面
                Intent intent = new Intent(context, PushActivity.class);
                intent.putExtra("PushId", showId);
                intent.putExtra("PushStr", pushStr);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Failures in the launch are swallowed so a background caller never crashes; the
                // ISHAVE flag is left set and a later check retries.
                try {
                    ActivityLauncher.launchActivity(context, intent, context.getApplicationInfo().icon);
                }catch (Throwable ignored){
                }
            }
        }
    }

    private void sendPushIfDue(Context context, String pushAppNums, int notificationId) {
        String desTime = (String) PowerToggles.get(context, "SP_NOW_PUSH_TIME", "0");
        // The two-hour cooldown is shared by all three types through SP_NOW_PUSH_TIME, which
        // recordNewestPush updates after any successful show.
        boolean isMoreThanOneHour = desTime.equals("0") || TimeUtils.hoursBetween(TimeUtils.now(),desTime, 3600000) >= 2;
        if (!isMoreThanOneHour) {
            // While in cooldown no notification is posted, but an earlier recorded push may still
            // be offered as a side page.
            checkNewestPush(context);
            return;
        }

        switch (notificationId) {
            case 1001:
                // Each type is limited to one post per calendar day; e.g. a wifi push stored this
                // morning makes isNotSentToday false until tomorrow.
                if (isNotSentToday(context, "SP_WIFI_PUSH_TIME")) {
                    StatsReporter.reportNotificationBar(context, "send", "wifi");
                    StatsReporter.reportTopWindow(context, "send", "wifi");
                    showWifiNotification(context, pushAppNums);
                    // The per-type time is written after showing, so if showWifiNotification
                    // throws, the day is not consumed and a later call retries.
                    PowerToggles.put(context, "SP_WIFI_PUSH_TIME", TimeUtils.now());
                    recordNewestPush(context, notificationId, pushAppNums);
                }
                break;
            case 1002:
                if (isNotSentToday(context, "SP_WX_PUSH_TIME")) {
                    StatsReporter.reportNotificationBar(context, "send", "wxclean");
                    StatsReporter.reportTopWindow(context, "send", "wxclean");
                    showWxNotification(context, pushAppNums);
                    PowerToggles.put(context, "SP_WX_PUSH_TIME", TimeUtils.now());
                    recordNewestPush(context, notificationId, pushAppNums);
                }
                break;
            case 1003:
                if (isNotSentToday(context, "SP_SD_PUSH_TIME")) {
                    StatsReporter.reportNotificationBar(context, "send", "eleconsumer");
                    StatsReporter.reportTopWindow(context, "send", "eleconsumer");
                    showSdNotification(context, pushAppNums);
                    PowerToggles.put(context, "SP_SD_PUSH_TIME", TimeUtils.now());
                    recordNewestPush(context, notificationId, pushAppNums);
                }
                break;
        }

        // Runs whether or not anything was posted, including for an id other than 1001 to 1003,
        // which falls through the switch silently.
        checkNewestPush(context);
    }

    /********************** 通知栏时间控制 **********************/

    public void cancelPushNotification(Context context, int notificationId, String from) {
        // from must be non-null, since equals is called on it directly.
        boolean cancelNotice = false;
        if (from.equals("pushActivity")) {
            // A request from PushActivity always cancels, regardless of timing.
            cancelNotice = true;
        } else {
            switch (notificationId) {
                case 1001:
                    // Other callers cancel only once 24 hours have passed since this type was last
                    // sent; an unknown id leaves cancelNotice false.
                    cancelNotice = isDailyIntervalPassed("SP_WIFI_PUSH_TIME");
                    break;
                case 1002:
                    cancelNotice = isDailyIntervalPassed("SP_WX_PUSH_TIME");
                    break;
                case 1003:
                    cancelNotice = isDailyIntervalPassed("SP_SD_PUSH_TIME");
                    break;
            }
        }
        // Obtained here if no show method ran in this process.
        if (cancelNotice && notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (cancelNotice && notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Records when and what was last shown, which is the state that sendPushIfDue's cooldown and
     * tryShowNewestPush depend on.
     */
    private void recordNewestPush(Context context, int notificationId, String pushAppNums) {
        PowerToggles.put(context, "SP_NOW_PUSH_TIME", TimeUtils.now());
        PowerToggles.put(context, "SP_NEWEST_PUSH_VIEW_ID", notificationId);
        PowerToggles.put(context, "SP_NEWEST_PUSH_VIEW_STR", pushAppNums);
        // Setting ISHAVE is what makes checkNewestPush consider a side page at all; no method in
        // this class clears it.
        PowerToggles.put(context, "SP_NEWEST_PUSH_VIEW_ISHAVE", true);
    }

    public void checkNewestPush(Context context) {
        Boolean isHavePush = (boolean) PowerToggles.get(context, "SP_NEWEST_PUSH_VIEW_ISHAVE", false);
        // Both the 30-minute uptime rule and the pending flag must hold before the screen and
        // foreground checks in tryShowNewestPush run.
        if (SystemClock.elapsedRealtime() > 1800000L && isHavePush) {
            //开机超过30分钟且有待展示的侧边push
            tryShowNewestPush(context);
        }
    }

    /********************** 条件判断 **********************/

    private boolean isNotSentToday(Context context, String spDesKey) {
        // "0" is the default for a type never sent, which counts as not sent today.
        String desTime = (String) PowerToggles.get(context, spDesKey, "0");
        if (desTime.equals("0")) {
            return true;
        } else {
            return !TimeUtils.isSameDay(TimeUtils.now(), desTime);
        }
    }

    /**
     * Reads through the application context rather than a caller's context, so it can run without
     * one.
     */
    private boolean isDailyIntervalPassed(String spDesKey) {
        String desTime = (String) PowerToggles.get(CleanApplication.getContext(), spDesKey, "0");
        if (desTime.equals("0")) {
            // Without a stored send time there is nothing to expire, so a cancel request is
            // refused.
            return false;
        } else {
            long timeBt = TimeUtils.hoursBetween(TimeUtils.now(),desTime, 3600000);
            return timeBt >= 24;
        }
    }

    public void maybeSendPush(Context context, String pushAppNums, int notificationId) {
        // Defaults allow pushes from 06:00:00 to 24:00:00 when no window has been stored.
        String pushStartTime = (String) PowerToggles.get(context, "SP_PUSH_START_TIME", "06:00:00");
        String pushEndTime = (String) PowerToggles.get(context, "SP_PUSH_END_TIME", "24:00:00");
        //时间为: HH:mm:ss 格式
        String timeNow = TimeUtils.formatNow("HH:mm:ss");
        boolean isNowInPushBetween = TimeUtils.isWithinRange(timeNow, pushStartTime, pushEndTime);
        // 开机30分钟后才出push通知，看sp中开始和结束时间，在这个时间段才允许运行
        if (SystemClock.elapsedRealtime() > 1800000L && isNowInPushBetween) {
            sendPushIfDue(context, pushAppNums, notificationId);
        }
    }

    /********************** 侧边push展示环境判断 **********************/

    public boolean isScreenOnAndUnlocked(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Uses the older isScreenOn call, which reports whether the display is interactive.
        boolean isScreenOn = powerManager.isScreenOn();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the lock screen restricts input, which blocks the side page even when the
        // screen is on.
        boolean isLockedKeyguard = keyguardManager.inKeyguardRestrictedInputMode();
        return isScreenOn && !isLockedKeyguard;
    }

    public boolean isPhoneIdle(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony returns null here and is treated as not idle, so the side
        // page never opens on it.
        return tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    private boolean isPortrait(Context context) {
        // Only an explicit landscape value returns false; portrait and undefined orientations both
        // count as portrait.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return true;
    }

    public boolean isSelfOnTop(Context context) {
        RunningTaskUtil runningTaskUtil = new RunningTaskUtil(context);
        // When usage stats are empty, the foreground app cannot be determined, so the method
        // returns false whenever the home-only setting is on.
        boolean isLollipop = runningTaskUtil.isUsageStatsEmpty();
        boolean isShowWhenHome = (boolean) PowerToggles.get(context, "SP_PUSH_SHOW_ISHOME", false);
        ComponentName topComponentName;
        ComponentName lastComponentName;
        String topPacageName;
        String lastPacageName;
        // With the home-only setting off, the foreground check is skipped entirely.
        if (!isShowWhenHome) {
            return true;
        } else {
            if (isLollipop) {
                return false;
            } else {
                // 获取栈顶的包名
                topComponentName = runningTaskUtil.getTopComponent();
                lastComponentName = runningTaskUtil.getLastComponent();
                if (topComponentName != null) {
                    topPacageName = topComponentName.getPackageName();
                } else {
                    // A missing component is replaced with this app's own package, which makes the
                    // final comparison fail.
                    topPacageName = CleanApplication.getContext().getPackageName();
                }
                if (lastComponentName != null) {
                    lastPacageName = lastComponentName.getPackageName();
                } else {
                    lastPacageName = CleanApplication.getContext().getPackageName();
                }
                if (lastPacageName != null) {
                    // True only when the top and last packages match and neither is this app; e.g.
                    // top null falls back to this package and yields false.
                    return topPacageName.equals(lastPacageName) && !topPacageName.equals(CleanApplication.getContext().getPackageName());
                } else {
                    return false;
                }
            }
        }
    }
}
