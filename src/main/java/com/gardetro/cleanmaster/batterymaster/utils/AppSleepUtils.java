package com.gardetro.cleanmaster.batterymaster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.prefs.BatteryPrefs;
import com.gardetro.cleanmaster.batterymaster.ui.NoSleepAppActivity;
import com.gardetro.device.AppInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Puts apps to sleep. Apps the user keeps awake are remembered in the sleep white list and come
 * back as "hidden" apps, which the select screen does not advise to close.
 */
public class AppSleepUtils {
    private static final String SEPARATOR = ",";

    /**
     * The user's sleep white list followed by the cloud one.
     */
    public static List<String> getHiddenAppPackages() {
        Set<String> packages = split(BatteryPrefs.getSleepWhiteList());
        packages.addAll(split(BatteryPrefs.getCloudSleepWhiteList()));
        return new ArrayList<>(packages);
    }

    private static Set<String> split(String list) {
        Set<String> packages = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(list)) {
            for (String pkg : list.split(SEPARATOR)) {
                if (!TextUtils.isEmpty(pkg.trim())) {
                    packages.add(pkg.trim());
                }
            }
        }
        return packages;
    }

    /**
     * Stops the selected apps' background processes and keeps the unselected ones in the white
     * list. When done it adds the saved minutes to the total, closes the select screen and opens
     * the "saver on" page.
     */
    public static class SleepTask extends AsyncTask<Void, Void, Float> {
        private final ArrayList<SelectAppInfo> selectedApps;
        private final ArrayList<SelectAppInfo> unselectedApps;

        public SleepTask(ArrayList<SelectAppInfo> selectedApps, ArrayList<SelectAppInfo> unselectedApps) {
            this.selectedApps = new ArrayList<>(selectedApps);
            this.unselectedApps = new ArrayList<>(unselectedApps);
        }

        @Override
        protected Float doInBackground(Void... params) {
            Context context = CleanApplication.getContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Set<String> whiteList = split(BatteryPrefs.getSleepWhiteList());
            float savedMinutes = 0;
            for (SelectAppInfo app : selectedApps) {
                if (isCancelled()) {
                    break;
                }
                am.killBackgroundProcesses(app.pkgName);
                whiteList.remove(app.pkgName);
                savedMinutes += app.powerSaveTime;
            }
            for (SelectAppInfo app : unselectedApps) {
                whiteList.add(app.pkgName);
            }
            BatteryPrefs.setSleepWhiteList(TextUtils.join(SEPARATOR, whiteList));
            BatteryPrefs.setFirstSetSleepWhiteList(false);
            return savedMinutes;
        }

        @Override
        protected void onPostExecute(Float savedMinutes) {
            Context context = CleanApplication.getContext();
            BatteryPrefs.setTotalSaveTime(BatteryPrefs.getTotalSaveTime() + savedMinutes.longValue());
            Intent finish = new Intent(AppInfo.FINISH_AD_RECEIVER_KEY);
            finish.setPackage(context.getPackageName());
            context.sendBroadcast(finish);
            Intent done = new Intent(context, NoSleepAppActivity.class);
            done.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(done);
        }
    }
}
