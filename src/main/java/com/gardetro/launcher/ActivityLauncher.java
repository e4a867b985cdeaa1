package com.gardetro.launcher;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.qihoo.common.log.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app's screens from the background (receivers, services). Android 10+ may refuse such
 * a start, so the screen is also offered as a full-screen notification, which the screen removes
 * (removeActivityName) once it is up.
 */
public final class ActivityLauncher {

    public static final ActivityLauncher INSTANCE = new ActivityLauncher();

    private static final String CHANNEL = "activity_launcher";
    private static final int BASE_ID = 7100;

    private final Map<String, Integer> pending = new HashMap<>();
    private int nextId = BASE_ID;

    private ActivityLauncher() {
    }

    /** The same launcher under the name Companion. */
    public static final class Companion {
        private Companion() {
        }

        public static void launchActivity(Context context, Intent intent, int smallIcon) {
            INSTANCE.launchActivity(context, intent, smallIcon);
        }
    }

    public void launchActivity(Context context, Intent intent, int smallIcon) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger2.error("ActivityLauncher", "start refused", e);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && intent.getComponent() != null) {
            notifyFullScreen(context, intent, smallIcon);
        }
    }

    /** The screen is up: its full-screen notification goes. */
    public void removeActivityName(String className) {
        Integer id;
        synchronized (pending) {
            id = pending.remove(className);
        }
        Context context = com.qihoo.utils.AppContext.getContext();
        if (id != null && context != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(id);
            }
        }
    }

    private void notifyFullScreen(Context context, Intent intent, int smallIcon) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        String name = intent.getComponent().getClassName();
        int id;
        synchronized (pending) {
            Integer known = pending.get(name);
            id = known != null ? known : nextId++;
            pending.put(name, id);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Screens", NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(validIcon(context, smallIcon))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setAutoCancel(true)
                .setFullScreenIntent(pi, true);
        nm.notify(id, b.build());
    }

    private static int validIcon(Context context, int icon) {
        try {
            context.getResources().getResourceName(icon);
            return icon;
        } catch (Resources.NotFoundException e) {
            return context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        }
    }
}
