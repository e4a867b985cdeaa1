/*
 * Runs an APK download in the background, mirrors it in one notification under NOTIFICATION_ID,
 * and then opens the system package installer on the finished file. onStartCommand reads the url
 * from ApkDownloader.EXTRA_URL and calls ApkDownloader.download in sync mode, so the listener
 * methods run on OkHttp's worker thread. onStart builds notificationBuilder, which updateProgress
 * and openInstaller then reuse, so both rely on onStart having run first. A failure cancels the
 * notification and stops the service.
 */
package com.gardetro.cleanmaster.utils.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.utils.download.ApkDownloader;
import com.gardetro.cleanmaster.utils.download.DownloadListener2;
import com.gardetro.device.AppInfo;
import com.gardetro.device.StringUtils;

import java.io.File;

public class DownAPKService extends Service {
    private final int NOTIFICATION_ID = 0x10000;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager = null;
    /**
     * Keeps its previous value when onStartCommand gets a null intent; in a fresh instance it is
     * empty and the method returns before downloading.
     */
    private String url = "";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null){
            url = intent.getStringExtra(ApkDownloader.EXTRA_URL);
        }
        // Fetched before the empty-url check so that the listener's onFailed and the other
        // callbacks can use it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (StringUtils.isEmpty(url)) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Each start command begins a download of its own, and the same url always maps to the
        // same file name in the download folder.
        ApkDownloader.download(url, true, new DownloadListener2() {
            @Override
            public void onFinished(File file) {
                openInstaller(file);
            }

            @Override
            public void onProgress(int progress) {
                updateProgress(progress);
            }

            @Override
            public void onFailed() {
                notificationManager.cancel(NOTIFICATION_ID);
                DownAPKService.this.stopSelf();
            }

            @Override
            public void onStart() {
                showDownloadingNotification();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Updates the notification to the finished state with the install intent as its tap target,
     * vibrates, stops the service, launches the installer and then cancels the notification. Any
     * exception along the way, such as a null notificationBuilder, is only logged.
     */
    private void openInstaller(File file){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri = AppInfo.getFileUri(this, file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read
            // the file Uri on API 24 and above.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(1);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notificationBuilder.setContentText(getString(R.string.download_ok));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
            DownAPKService.this.stopSelf();
            startActivity(intent);
            notificationManager.cancel(NOTIFICATION_ID);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void updateProgress(int progress){
        try {
            // Only multiples of ten update the notification. Because progress arrives per chunk,
            // the same multiple can repeat many times, and with an unknown length every report is
            // 0, so each chunk notifies.
            if (progress % 10 != 0) {
                return;
            }
            notificationBuilder.setProgress(100, progress, false);
            notificationBuilder.setContentInfo(progress + "%");
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    private void showDownloadingNotification(){
        // The channel id is null below API 26, where notification channels do not exist.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), createNotificationChannel3(this));
        notificationBuilder.setSmallIcon(R.drawable.logo);
        notificationBuilder.setTicker(getString(R.string.downloading_new_apk));
        notificationBuilder.setContentTitle(getAppLabel());
        notificationBuilder.setContentText(getString(R.string.downloading));
        notificationBuilder.setNumber(0);
        notificationBuilder.setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * On API 26 and above it registers the channel with importance 3 (IMPORTANCE_DEFAULT) and
     * returns its id; below that it returns null.
     */
    public static String createNotificationChannel3(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("channelId",
                    "channelName", 3);
            channel.setDescription("channelDescription");
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return "channelId";
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    private String getAppLabel() {
        PackageManager packagemanager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packagemanager = getApplicationContext().getPackageManager();
            applicationInfo = packagemanager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String applicationName = (String) packagemanager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
