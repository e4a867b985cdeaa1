/*
 * Runs a foreground service that keeps one ongoing weather notification, built from two custom
 * RemoteViews layouts: collapsed and expanded. Weather data arrives as a Bundle, either in the
 * start intent or through the NotificationBinder IPC stub, and both paths run updateNotification
 * on the main-thread handler after 100 ms. updateNotification rebuilds both views, fills in the
 * text, picks a background image and color from the weather description, and reposts the
 * notification. Glide bitmaps trigger further reposts as they load. onDestroy clears pending work
 * and removes the notification.
 */
package com.belrinex.weather.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.ServiceCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gardetro.device.PrefsUtil;
import com.gardetro.network.ServiceUrls;
import com.belrinex.cleanmaster.plugin.clean.ipc.INotificationUpdater;
import com.belrinex.cleanmaster.plugin.clean.resources.ResourceIds;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Calendar;

public class NotificationService extends Service {

    private static final String CLASS_NAME = "com.belrinex.weather.notification.NotificationService";

    /**
     * The ID comes from hashing a fixed string rather than a runtime value, so it stays the same
     * across launches, and notify and cancel address the same notification.
     */
    public static final int NOTIFICATION_ID = CLASS_NAME.hashCode();

    private NotificationBinder binder;

    private Notification notification;
    private RemoteViews collapsedView, expandedView;
    private NotificationManager notificationManager;
    private boolean started = false;

    private String cacheSize = "0";
    private String cacheUnit = "KB";
    private int cleanedCount = 0;
    private int spaceSize = 0;

    private NotificationHandler handler;
    private static boolean running = false;

    private static int refreshCount = 0;

    private static String LOG_TAG = "NotificationService";

    public NotificationService() {
        binder = new NotificationBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created here on the main thread, so every queued update touches the views
        // from that thread.
        handler = new NotificationHandler(NotificationService.this);
        buildNotification();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            // If the notification could not be built, the service skips foreground status but
            // still schedules the update.
            if (notification != null) {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (Exception ex) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // The extras are captured now and applied 100 ms later on the handler.
        Bundle bundle = intent.getExtras();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateNotification(bundle);
            }
        }, 100);
        // If the process is killed, the system restarts the service and redelivers this intent, so
        // the latest weather extras are applied again.
        return super.START_REDELIVER_INTENT;
    }


    @Override
    public void onDestroy() {
        Log.e(LOG_TAG, "onDestroy: ");
        super.onDestroy();
        stopNotification();
    }

    private void buildNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Intent memCleanIntent = new Intent("com.smile.notification.memclean");
        PendingIntent memPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), memCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cacheCleanIntent = new Intent("com.smile.notification.phoneclean");
        PendingIntent cacheCleanPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), cacheCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent safeCheckIntent = new Intent("com.smile.notification.phonescan");
        PendingIntent safeCheckPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), safeCheckIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent wxCleanIntent = new Intent("com.smile.notification.wxclean");
        PendingIntent wxCleanPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), wxCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent skinToolIntent = new Intent("com.smile.notification.shengdian");
        PendingIntent skinToolPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), skinToolIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping the notification body sends this broadcast rather than opening an activity
        // directly.
        Intent launcherIntent = new Intent("com.belrinex.weather.action.LAUNCHER");
        PendingIntent launcherPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), launcherIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // createChannelId registers the channel on API 26 and later before the builder uses its
        // id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, createChannelId(this));
        builder.setSmallIcon(ResourceIds.DrawableIds.notiflogo)
                .setContentTitle(getResources().getString(ResourceIds.StringIds.notification_app_name))
                .setContentText(getResources().getString(ResourceIds.StringIds.notification_app_name))
                .setTicker(getResources().getString(ResourceIds.StringIds.notification_app_name))
                .setPriority(Notification.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(launcherPendingIntent)
                .setOngoing(true);
        int sdkInt = Build.VERSION.SDK_INT;
        // If building the views or the notification throws, notification stays null;
        // onStartCommand then skips startForeground, and updateNotification skips notify.
        try {
            initRemoteViews();
            builder.setCustomBigContentView(expandedView);
            builder.setCustomContentView(collapsedView);
            notification = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stopNotification() {
        try {
            // Passing null removes every queued message and delayed runnable, so no update runs
            // after the service stops.
            handler.removeCallbacksAndMessages(null);
            running = false;
            notificationManager.cancel(NOTIFICATION_ID);
            // STOP_FOREGROUND_REMOVE also removes the notification; any failure in this sequence
            // is only logged.
            ServiceCompat.stopForeground(NotificationService.this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        } catch (Exception e) {
            Log.e(LOG_TAG, "set service for push exception: ", e);
        }
    }

    public void updateNotification(Bundle bundle) {
        // The preference defaults to true; when it is false, nothing is updated or posted.
        boolean enable = (boolean) PrefsUtil.getPref(getApplicationContext(), "SP_LONG_NOTICATION", true);
        if (enable) {
            // A null bundle skips all field updates but still reposts the current notification
            // below.
            if (bundle != null) {
                String location = bundle.getString("LOCATION", "");
                String weatherInfo = bundle.getString("WEATHER_INFO", "");
                String airQuality = bundle.getString("AIR_QUALITY", "");
                String weather = bundle.getString("CURRENT_TEMPERATURE", "");
                String weatherDown = bundle.getString("LOW_TEMPERATURE", "");
                String weatherUp = bundle.getString("HIGH_TEMPERATURE", "");
                String chineseEar = bundle.getString("CHINESE_EAR", "");

                // RemoteViews records each setter call as an action, so fresh objects are made on
                // every update instead of piling actions onto the old ones, and the notification
                // is pointed at the new views.
                collapsedView = null;
                expandedView = null;
                initRemoteViews();
                if (notification != null) {
                    notification.contentView = collapsedView;
                    notification.bigContentView = expandedView;
                }

                Calendar calendar = Calendar.getInstance();

                // 状态栏显示
                collapsedView.setTextViewText(ResourceIds.ViewIds.temperature, weather);
                collapsedView.setTextViewText(ResourceIds.ViewIds.chinese_ear, chineseEar);
                // Calendar.MONTH is zero-based, so March reads 2 and shows as 3 after adding one.
                collapsedView.setTextViewText(ResourceIds.ViewIds.date, String.format("%d年%d月%d日", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                // Example: location A, info B, low 1 and high 5 give "A B 1-5"; when all four are
                // empty, the trimmed result is just "-", length 1.
                String collapsedWeatherInfo = String.format("%s %s %s-%s", location, weatherInfo, weatherDown, weatherUp).trim();
                // The combined line is left unset when it is only "-" or when weatherInfo is
                // empty, so the fresh layouts keep their default text.
                if (collapsedWeatherInfo.length() == 1 || weatherInfo.length() == 0) {
                } else {
                    collapsedView.setTextViewText(ResourceIds.ViewIds.location_weatherInfo, collapsedWeatherInfo);
                    expandedView.setTextViewText(ResourceIds.ViewIds.location_weatherInfo, collapsedWeatherInfo);
                }

                // 展开时显示
                expandedView.setTextViewText(ResourceIds.ViewIds.temperature, weather);
                expandedView.setTextViewText(ResourceIds.ViewIds.chinese_ear, chineseEar);
                expandedView.setTextViewText(ResourceIds.ViewIds.date, String.format("%d年%d月%d日", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                expandedView.setTextViewText(ResourceIds.ViewIds.air_quality, airQuality);

                // 展开时背景上的图标
                String bgIcon = bundle.getString("BIG_ICON_BACKGROUND_WEATHER", "");
                // bgColor stays null unless a keyword below matches; a null color later falls back
                // to the bundle's color.
                String bgColor = null;
                // Keywords are tested in the order listed, and the first one found in weatherInfo
                // wins, replacing the bundle's image and setting the color. Text that holds two
                // keywords takes the earlier one.
                if (!TextUtils.isEmpty(weatherInfo)) {
                    if (weatherInfo.contains("雨")) {
                        bgIcon = "http://203.0.113.10/image/weather/rain_banner.png";
                        bgColor = "#FF4280f8";
                    } else if (weatherInfo.contains("多云")) {
                        bgIcon = "http://203.0.113.10/image/weather/cloudy_banner.png";
                        bgColor = "#FF4ca2f6";
                    } else if (weatherInfo.contains("晴")) {
                        bgIcon = "http://203.0.113.10/image/weather/sunny_banner.png";
                        bgColor = "#FFf4bda5";
                    } else if (weatherInfo.contains("阴")) {
                        bgIcon = "http://203.0.113.10/image/weather/overcast_banner.png";
                        bgColor = "#FF95aecb";
                    } else if (weatherInfo.contains("雪")) {
                        bgIcon = "http://203.0.113.10/image/weather/snow_banner.png";
                        bgColor = "#FFD5E8FD";
                    } else if (weatherInfo.contains("雾")) {
                        bgIcon = "http://203.0.113.10/image/weather/fog_banner.png";
                        bgColor = "#FFD8EFE9";
                    } else if (weatherInfo.contains("霾")) {
                        bgIcon = "http://203.0.113.10/image/weather/haze_banner.png";
                        bgColor = "#FFB9BCC4";
                    } else if (weatherInfo.contains("沙尘暴")) {
                        bgIcon = "http://203.0.113.10/image/weather/sandstorm_banner.png";
                        bgColor = "#FFC49573";
                    }
                }

                // The image loads asynchronously: the text and colors are posted first, and this
                // callback reposts once the bitmap arrives.
                if (!TextUtils.isEmpty(bgIcon)) {
                    Glide.with(this).asBitmap().load(ServiceUrls.resolve(bgIcon)).into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            applyBitmap((Bitmap) resource, transition);
                        }

                        public void applyBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap goes into whichever expanded view the field holds when
                            // loading ends, which may be a newer one if another update ran in the
                            // meantime; initRemoteViews only fills in a missing view here.
                            expandedView.setBitmap(ResourceIds.ViewIds.bg_top, "setImageBitmap", resource);
                            initRemoteViews();
                            if (notification != null) {
                                notificationManager.notify(NOTIFICATION_ID, notification);
                            }
                        }

                    });
                }

                // 状态栏背景上的图标
                String smallBgIcon = bundle.getString("SMALL_ICON_BACKGROUND_WEATHER", "");
                // A matched banner also gives the collapsed image by name, so x_banner.png becomes
                // x_small_banner.png, overriding the bundle's small icon.
                if (bgIcon.contains("_banner.png")) {
                    smallBgIcon = bgIcon.replace("_banner.png", "_small_banner.png");
                }

                if (!TextUtils.isEmpty(smallBgIcon)) {
                    Glide.with(this).asBitmap().load(ServiceUrls.resolve(smallBgIcon)).into(new SimpleTarget() {

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            applyBitmap((Bitmap) resource, transition);
                        }

                        public void applyBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Same as the expanded callback, but for the collapsed view.
                            collapsedView.setBitmap(ResourceIds.ViewIds.bg_top, "setImageBitmap", resource);
                            initRemoteViews();
                            if (notification != null) {
                                notificationManager.notify(NOTIFICATION_ID, notification);
                            }
                        }

                    });
                }

                // 改背景颜色和字体颜色
                if (TextUtils.isEmpty(bgColor)) {
                    // With no keyword match, the bundle's BACKGROUND_COLOR is used, or a fixed
                    // default when the bundle has none.
                    bgColor = bundle.getString("BACKGROUND_COLOR", "#FF294AF4");
                }
                // The same color fills the expanded bottom area and tints the detail text.
                expandedView.setInt(ResourceIds.ViewIds.bg_bottom, "setBackgroundColor", Color.parseColor(bgColor));
                expandedView.setInt(ResourceIds.ViewIds.detail, "setTextColor", Color.parseColor(bgColor));
            }
            // This repost shows the new text and colors at once; the image callbacks repost again
            // later.
            initRemoteViews();
            if (notification != null) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Only missing views are created, so calling this again after setup changes nothing; a failure
     * is printed and leaves that view null.
     */
    private void initRemoteViews() {
        try {
            if (collapsedView == null) {
                collapsedView = new RemoteViews(getPackageName(), ResourceIds.LayoutIds.notification_view);
            }
            if (expandedView == null) {
                expandedView = new RemoteViews(getPackageName(), ResourceIds.LayoutIds.notification_view_expand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static class NotificationHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding a destroyed service in memory; once
         * it is cleared, the update is dropped.
         */
        private final Reference<NotificationService> serviceRef;

        NotificationHandler(NotificationService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // notification update request from the binder
                case 18:
                    // Message 18 is what NotificationBinder sends, carrying the weather Bundle as
                    // its data.
                    if (serviceRef.get() != null) {
                        serviceRef.get().updateNotification(msg.getData());
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    public static String createChannelId(Context context) {
        // Channels exist only from API 26 on; creating a channel with an existing id updates its
        // name and description, so this can run on every build.
        if (Build.VERSION.SDK_INT >= 26) {
            String name = context.getResources().getString(ResourceIds.StringIds.notification_app_name);
            String id = "channelId";
            String description = "天气情况实时通知";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableVibration(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        // The same id is returned on every version, so callers need no version check; older
        // builders ignore it.
        return "channelId";
    }


    public class NotificationBinder extends INotificationUpdater.Stub {
        @Override
        public void updateNotification(Bundle data) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = 18;
            msg.setData(data);
            handler.sendMessageDelayed(msg, 100);
        }
    }


}
