/*
 * Decides whether to post one of three notification kinds, with IDs 1001, 1002 and 1003, and posts
 * it. pushNotification is the entry point: it requires the current time to fall inside a stored
 * daily window and the device to have been up more than 30 minutes. It then calls sendPushIfDue,
 * which requires a 2-hour gap since any push and allows each kind once per calendar day before
 * calling that kind's show method. After a push is shown, the per-kind time, the global time, and
 * the newest push ID and text are written to preferences. checkNewestPush later reads the
 * newest-push entries, and cancelPush uses the per-kind times to decide when to clear a
 * notification.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import com.gardetro.cleanmaster.ui.PushActivity;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ipc.ResourceMapper;

public class PushNotifier {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile PushNotifier instance;

    private PushNotifier() {
    }

    /**
     * The first, unlocked check skips synchronization once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static PushNotifier getInstance() {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new PushNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Posts notification 1001. The title is placed in plain content text and, coloured and bold,
     * in the custom layout. The caller's context is used only for the stats report; everything
     * else uses the application context.
     */
    private void showWifiNotification(final Context context, String title) {
        Context context2 = CleanPluginApplication.getAppContext();
        String content = "已安全连接" + title;
        Intent resultIntent = new Intent("action_wifi_push_click");
        // The request code comes from uptime, so it changes on each call and each post gets its
        // own PendingIntent; FLAG_CANCEL_CURRENT replaces any identical one. Tapping sends the
        // broadcast action_wifi_push_click instead of opening an activity.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context2,
                (int) SystemClock.uptimeMillis(),
                resultIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // Below Android 8.0, createNotificationChannel4 returns null and the compat builder does
        // not use a channel ID.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context2, createNotificationChannel4(context2, "wifiPush", "WIFI通知", "连接WIFI进行通知"));
        // From API 24 the notification is also marked as the summary of group "group"; older
        // builders get the same fields without grouping.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setSmallIcon(ResourceMapper.getDrawableId(ResourceIds.Drawable2.notiflogo))
                    .setTicker(context2.getString(ResourceMapper.getStringId(ResourceIds.StringRes2.notification_app_name)))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("wifi安全连接")
                    .setContentText(content)
                    .setGroupSummary(true)
                    .setGroup("group")
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);
        } else {
            builder.setSmallIcon(ResourceMapper.getDrawableId(ResourceIds.Drawable2.notiflogo))
                    .setTicker(context2.getString(ResourceMapper.getStringId(ResourceIds.StringRes2.notification_app_name)))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("wifi安全连接")
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);
        }
        // The field is replaced on every show. The title comes from an HTML fragment, so only the
        // title part is rendered in #3C7EFB and bold.
        remoteViews = new RemoteViews(context2.getPackageName(), ResourceMapper.getLayoutId(ResourceIds.LayoutRes2.notification_push_view_wifi));
        String contentSty = "<font color=\"#3C7EFB\"><b>" + title + "</b></font>";
        String content2str = "已安全连接" + contentSty;
        remoteViews.setTextViewText(ResourceMapper.getViewId(ResourceIds.Id.wifi_push_title), Html.fromHtml(content2str));
        builder.setCustomContentView(remoteViews);

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // The field is set here, in the other two show methods, and in cancelPush when still null.
        // cancelPush relies on it.
        notificationManager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the ID is fixed, a new post of this kind replaces the previous one, and
        // cancelPush(1001) can remove it.
        notificationManager.notify(1001, builder.build());

        StatsReporter.reportNotificationBar(context, "show", "wifi");
    }

    /**
     * Works like showWifiNotification but for ID 1002, with channel "wxPush", its own click action
     * and layout, and the title placed mid-sentence and highlighted in #FC6653.
     */
    private void showWxNotification(final Context context, String title) {
        Context context2 = CleanPluginApplication.getAppContext();
        String content = "发现" + title + "微信垃圾";
        Intent resultIntent = new Intent("action_wx_push_click");
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context2, (int) SystemClock.uptimeMillis(), resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context2, createNotificationChannel4(context2, "wxPush", "微信垃圾提醒", "提醒扫描微信垃圾"));
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setSmallIcon(ResourceMapper.getDrawableId(ResourceIds.Drawable2.notiflogo))
                    .setTicker(context2.getString(ResourceMapper.getStringId(ResourceIds.StringRes2.notification_app_name)))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("发现微信垃圾")
                    .setContentText(content)
                    .setGroupSummary(true)
                    .setGroup("group")
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);
        } else {
            builder.setSmallIcon(ResourceMapper.getDrawableId(ResourceIds.Drawable2.notiflogo))
                    .setTicker(context2.getString(ResourceMapper.getStringId(ResourceIds.StringRes2.notification_app_name)))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("发现微信垃圾")
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);
        }
        remoteViews = new RemoteViews(context2.getPackageName(), ResourceMapper.getLayoutId(ResourceIds.LayoutRes2.notification_push_view_wx));
        String contentSty = "<font color=\"#FC6653\"><b>" + title + "</b></font>";
        String content2str = "发现" + contentSty + "微信垃圾";
        remoteViews.setTextViewText(ResourceMapper.getViewId(ResourceIds.Id.wx_push_desc), Html.fromHtml(content2str));
        builder.setCustomContentView(remoteViews);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationManager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1002, builder.build());
        StatsReporter.reportNotificationBar(context, "show", "wxclean");
    }

    /**
     * Works like showWifiNotification but for ID 1003, with channel "sdPush", its own click action
     * and layout, and the count text highlighted in #FC6653.
     */
    private void showShengdianNotification(final Context context, String title) {
        Context context2 = CleanPluginApplication.getAppContext();
        String content = "发现" + title + "款耗电应用";
        Intent resultIntent = new Intent("action_shengdian_push_click");
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context2, (int) SystemClock.uptimeMillis(), resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context2, createNotificationChannel4(context2, "sdPush", "发现后台耗电应用", "发现后台耗电应用"));
        if (Build.VERSION.SDK_INT >=24) {
            builder.setSmallIcon(ResourceMapper.getDrawableId(ResourceIds.Drawable2.notiflogo))
                    .setTicker(context2.getString(ResourceMapper.getStringId(ResourceIds.StringRes2.notification_app_name)))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("发现后台耗电")
                    .setContentText(content)
                    .setGroupSummary(true)
                    .setGroup("group")
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);
        } else {
            builder.setSmallIcon(ResourceMapper.getDrawableId(ResourceIds.Drawable2.notiflogo))
                    .setTicker(context2.getString(ResourceMapper.getStringId(ResourceIds.StringRes2.notification_app_name)))
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("发现后台耗电")
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);
        }
        remoteViews = new RemoteViews(context2.getPackageName(), ResourceMapper.getLayoutId(ResourceIds.LayoutRes2.notification_push_view_sd));
        String contentSty = "<font color=\"#FC6653\"><b>" + title + "</b></font>";
        String content2str = "发现" + contentSty + "款耗电应用";
        remoteViews.setTextViewText(ResourceMapper.getViewId(ResourceIds.Id.sd_push_title), Html.fromHtml(content2str));
        builder.setCustomContentView(remoteViews);

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationManager = (NotificationManager) context2.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1003, builder.build());
        StatsReporter.reportNotificationBar(context, "show", "eleconsumer");
    }

    /**
     * On Android 8.0 and later, registers a channel at IMPORTANCE_MIN with vibration off and
     * public lock-screen visibility, then returns its ID; on earlier versions it returns null.
     * This runs on every post, and the platform treats an existing channel ID as an update.
     */
    private String createNotificationChannel4(Context context, String channelID, String channelNAME, String channelDescription) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //如果大于Android 8.0 则设置Channel
            NotificationChannel channel = new NotificationChannel(channelID, channelNAME, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(channelDescription);
            channel.enableVibration(false);
            //设置锁屏可见 VISIBILITY_PUBLIC=可见
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            return channelID;
        }
        return null;
    }

    /**
     * Applies two gates in turn: a global gap, read from SP_NOW_PUSH_TIME and measured in 3600000
     * ms units, and a per-kind once-per-day check. A difference of 1 returns early; a difference
     * of 2 or more goes on to the switch.
     */
    private void sendPushIfDue(Context context, String array, int id) {

        // 距上一次任意推送至少间隔 2 小时
        String lastPushTimeStr = (String) PrefsUtil.getPref(context, "SP_NOW_PUSH_TIME", "0");
        final boolean shouldPush;
        // "0" is the default when no push was ever recorded, so the very first push always passes
        // this gate.
        if (!"0".equals(lastPushTimeStr)) {
            long lastPushT = TimeUtils.getTimeDiff(TimeUtils.now(), lastPushTimeStr, 3600000);
            shouldPush = lastPushT >= 2L;
        } else {
            shouldPush = true;
        }

        if (!shouldPush) {
            return;
        }
        // IDs other than 1001 to 1003 fall through here: nothing is shown and nothing is recorded.
        switch (id) {
            case 1001:
                if (canPushNow(context, "SP_WIFI_PUSH_TIME")) {
                    StatsReporter.reportNotificationBar(context, "send", "wifi");
                    StatsReporter.reportTopWindow(context, "send", "wifi");
                    // The push is shown before its time is stored. If building or posting throws,
                    // nothing is recorded and pushNotification swallows the exception, so a later
                    // call can try again.
                    showWifiNotification(context, array);
                    PrefsUtil.putPref(context, "SP_WIFI_PUSH_TIME", TimeUtils.now());
                    // Updates the global gap timestamp and the newest-push entries that
                    // checkNewestPush replays.
                    recordPushTime(context, 1001, array);

                }
                break;
            case 1002:
                if (canPushNow(context, "SP_WX_PUSH_TIME")) {
                    StatsReporter.reportNotificationBar(context, "send", "wxclean");
                    StatsReporter.reportTopWindow(context, "send", "wxclean");
                    showWxNotification(context, array);
                    PrefsUtil.putPref(context, "SP_WX_PUSH_TIME", TimeUtils.now());
                    recordPushTime(context, 1002, array);

                }
                break;
            case 1003:
                if (canPushNow(context, "SP_SD_PUSH_TIME")) {
                    StatsReporter.reportNotificationBar(context, "send", "eleconsumer");
                    StatsReporter.reportTopWindow(context, "send", "eleconsumer");
                    showShengdianNotification(context, array);
                    PrefsUtil.putPref(context, "SP_SD_PUSH_TIME", TimeUtils.now());
                    recordPushTime(context, 1003, array);
                }
                break;
        }
    }

    /**
     * "pushActivity" always clears the notification. Any other source clears it only once its kind
     * was last pushed 24 or more hours ago. If no show method has run in this process yet,
     * notificationManager is obtained from the application context here.
     */
    public void cancelPush(Context context, int id, String cancelForm) {
        boolean shouldcancel = false;
        if ("pushActivity".equals(cancelForm)) {//进入应用之后如果，推送还在就清除掉推送
            shouldcancel = true;
        } else {
            // Any ID outside 1001 to 1003 leaves shouldcancel false, so only the "pushActivity"
            // source can clear it.
            switch (id) {
                case 1001:
                    shouldcancel = isPushCooldownOver("SP_WIFI_PUSH_TIME");
                    break;

                case 1002:
                    shouldcancel = isPushCooldownOver("SP_WX_PUSH_TIME");
                    break;

                case 1003:
                    shouldcancel = isPushCooldownOver("SP_SD_PUSH_TIME");
                    break;
            }
        }
        //判断是否超过了推送频次控制
        if (shouldcancel) {
            // Fetched lazily because cancelPush may run before any show method has set the field.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) CleanPluginApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        }
    }

    /**
     * Stores the last-push time used by the 2-hour gate in sendPushIfDue. It also stores the ID,
     * the text and a true pending flag, which checkNewestPush needs all three of to reopen the
     * push.
     */
    private void recordPushTime(Context context, int pushId, String pushStr) {
        PrefsUtil.putPref(context, "SP_NOW_PUSH_TIME", TimeUtils.now());
        PrefsUtil.putPref(context, "SP_NEWEST_PUSH_VIEW_ID", pushId);
        PrefsUtil.putPref(context, "SP_NEWEST_PUSH_VIEW_STR", pushStr);
        PrefsUtil.putPref(context, "SP_NEWEST_PUSH_VIEW_ISHAVE", true);
    }

    /**
     * Returns true when the key was never written or the stored time is on a different day. For
     * example, a Wi-Fi push at 09:00 blocks another Wi-Fi push until the next day, even after the
     * 2-hour global gap has passed.
     */
    private boolean canPushNow(Context context, String pushIdSpKey) {
        String lastPushTimeStr = (String) PrefsUtil.getPref(context, pushIdSpKey, "0");
        if (!"0".equals(lastPushTimeStr)) {
            return !TimeUtils.isSameDay(TimeUtils.now(), lastPushTimeStr);
        }
        return true;
    }

    /**
     * Returns false when this kind was never pushed, so cancelPush leaves it alone; it returns
     * true once 24 or more hours have passed. It always reads through the application context.
     */
    private boolean isPushCooldownOver(String pushIdSpKey) {
        final Context context = CleanPluginApplication.getAppContext();
        String lastPushTimeStr = (String) PrefsUtil.getPref(context, pushIdSpKey, "0");
        if (!"0".equals(lastPushTimeStr)) {
            long lastPushT = TimeUtils.getTimeDiff(TimeUtils.now(), lastPushTimeStr, 3600000);
            return lastPushT >= 24L;
        }
        return false;
    }

    /**
     * Shows the newest recorded push again as the top banner (PushActivity) while one is pending,
     * once the device has been up 30 minutes and the screen is on and unlocked. The banner clears
     * the pending flag when it shows.
     */
    public void checkNewestPush(Context context) {
        boolean pending = (boolean) PrefsUtil.getPref(context, "SP_NEWEST_PUSH_VIEW_ISHAVE", false);
        int pushId = (int) PrefsUtil.getPref(context, "SP_NEWEST_PUSH_VIEW_ID", 0);
        // A push ID of 0 is the default, meaning nothing was recorded. 1800000 ms is 30 minutes of
        // uptime, and exactly 30 minutes is still too early.
        if (!pending || pushId == 0 || SystemClock.elapsedRealtime() <= 1800000L) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // If the screen is off or the keyguard restricts input, this returns with the pending flag
        // still set, so a later call can try again.
        if (!powerManager.isScreenOn() || keyguardManager.inKeyguardRestrictedInputMode()) {
            return;
        }
        Intent intent = new Intent(context, PushActivity.class);
        intent.putExtra("PushId", pushId);
        intent.putExtra("PushStr", (String) PrefsUtil.getPref(context, "SP_NEWEST_PUSH_VIEW_STR", ""));
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Compares the current time as "HH:mm:ss" with a stored window that defaults to 06:00:00
     * through 24:00:00, and requires uptime strictly above 30 minutes. Any exception raised while
     * sending is printed and dropped.
     */
    public void pushNotification(Context context, String array, int id) {
        String startTime = TimeUtils.formatNow("HH:mm:ss");
        Object temp = PrefsUtil.getPref(context, "SP_PUSH_START_TIME", "06:00:00");
        String beginTime = (String) temp;
        Object temp1;
        temp1 = PrefsUtil.getPref(context, "SP_PUSH_END_TIME", "24:00:00");
        String endTime = (String) temp1;
        boolean startToEnd = TimeUtils.isInTimeRange(startTime, beginTime, endTime);
        boolean shouldPush;
        long timeSinceSystemStart = SystemClock.elapsedRealtime();
        if (timeSinceSystemStart > 1800000L) {
            shouldPush = true;
        } else {
            shouldPush = false;
        }
        if (shouldPush && startToEnd) {
            try {
                sendPushIfDue(context, array, id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
