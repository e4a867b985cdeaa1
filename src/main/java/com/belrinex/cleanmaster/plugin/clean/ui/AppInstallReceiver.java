/*
 * Reacts to package install and removal broadcasts by scanning the affected package with the
 * cleaning SDK and opening RefreshInstallActivity with what it finds. A fresh install, not a
 * replacement, passes the app label, the first scanned item's size and the scanned trash list. A
 * removal passes an empty name and a randomly generated byte count, and clears any leftover trash
 * the scan found after the prompt is launched. Each path checks a user preference switch first and
 * reports a stats event. Prompts appear only once the device has been up more than 30 minutes, and
 * replacement broadcasts do nothing.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.gardetro.cleanmaster.ui.RefreshInstallActivity;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.gardetro.launcher.ActivityLauncher;
import com.belrinex.cleanmaster.plugin.clean.TrashInfoList;
import com.belrinex.plugin.weather.deeplink.ParcelableUtils;
import com.xxx.bbb.i.appclear.IClearApp;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.ClearSDKUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppInstallReceiver extends BroadcastReceiver {
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        String appName = null;
        // EXTRA_REPLACING is true when an update sends ADDED, so updates skip this branch. They
        // fall into the empty PACKAGE_REPLACED branch below.
        if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
            //安装提醒开关
            boolean adConfigOn = ((Boolean) PrefsUtil.getPref(context,"SP_NOTICE_INSTALL",true));
            // The preference defaults to true, so prompts stay on unless the switch was turned
            // off. When it is off, install_closed is reported and nothing is scanned.
            if(!adConfigOn){
                StatsReporter.reportWindowAd(context,"listen_err","install_closed",null);
                return;
            }

            if(intent.getData() == null)
                return;

            // The data URI uses the package: scheme, so its scheme-specific part is the installed
            // package name.
            String pckName = intent.getData().getSchemeSpecificPart();

            // If the lookup fails, appName stays null and the prompt is still shown, just without
            // a label.
            if(pm != null){
                try {
                    PackageInfo info = pm.getPackageInfo(pckName,0);
                    if(info != null){
                        ApplicationInfo applicationInfo = info.applicationInfo;
                        appName = pm.getApplicationLabel(applicationInfo).toString();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            StatsReporter.reportWindowAd(context,"listen_install","install_clean",null);
            List<String> list = new ArrayList<>();
            list.add(pckName);
            // Scans only this one package's APK trash; the result may be null or empty.
            List<TrashInfo> result = ClearSDKUtils.getClearAppImpl(context).scanApkTrash(list);

            // For this single package name, only a creat_sus event is reported and no prompt is
            // shown.
            if(pckName.equals("com.belrinex.oneclickclean")){
                StatsReporter.reportJsIcon(context, "creat_sus");
            }else if(SystemClock.elapsedRealtime() > 1800000L){
                if(result == null || result.size() <= 0){
                    showInstallPrompt(context, pckName, appName, null, true, null);
                }else{
                    // Only the first entry's size becomes apkByte. The cast needs the SDK to
                    // return an ArrayList, otherwise it throws ClassCastException.
                    showInstallPrompt(context, pckName, appName, result.get(0).size, true, (ArrayList<TrashInfo>) result);
                }
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            //卸载提醒开关
            boolean flag = ((Boolean) PrefsUtil.getPref(context, "SP_NOTICE_UNINSTALL", true));
            // Same pattern as the install switch, default true; when off, cancel_closed is
            // reported.
            if(!flag){
                StatsReporter.reportWindowAd(context,"listen_err","cancel_closed",null);
                return;
            }

            Uri uri = intent.getData();
            // A null URI or an empty package name ends the broadcast silently, with no stats
            // event.
            if (uri == null) {
            } else {
                String pageName = uri.getSchemeSpecificPart();
                if (TextUtils.isEmpty(pageName)) {
                } else {
                    StatsReporter.reportWindowAd(context,"listen_cancel","cancel_clean",null);
                    ArrayList<String> apkList = new ArrayList<>();
                    apkList.add(pageName);
                    IClearApp clearApp =  ClearSDKUtils.getClearAppImpl(context);
                    // The scan runs before the package-name check below, so the excluded package
                    // is still scanned.
                    final List<TrashInfo> list = clearApp.scanUninstalledAppTrash(apkList);

                    if(pageName.equals("com.belrinex.oneclickclean")){
                        return;
                    }

                    if(list != null){
                        if(list.size() > 0){
                            Random random = new Random();
                            // 20*1024*1024 is 20971520. nextInt(104857600) % 83886081 gives 0 to
                            // 83886080, so the value is 20971520 to 104857600 bytes, i.e. 20 to
                            // 100 MiB, and unrelated to the scan.
                            String b = String.valueOf(20 * 1024 * 1024 + random.nextInt(100 * 1024 * 1024) % (80 * 1024 * 1024 + 1));
                            Long r = Long.parseLong(b);
                            if(SystemClock.elapsedRealtime() > 1800000L){
                                // The prompt is launched before the clearing. The clearing runs
                                // synchronously on the receiver's thread, and is skipped together
                                // with the prompt during the first 30 minutes after boot.
                                showInstallPrompt(context, pageName, "", r, false, null);
                                clearApp.clearUninstalledAppTrash(list);
                            }
                        }else{
                            // An empty scan result still gets a random size in the same 20 to 100
                            // MiB range, and nothing is cleared.
                            Random random = new Random();
                            String b = String.valueOf(20 * 1024 * 1024 + random.nextInt(100 * 1024 * 1024) % (80 * 1024 * 1024 + 1));
                            Long r = Long.parseLong(b);
                            if(SystemClock.elapsedRealtime() > 1800000L) {
                                showInstallPrompt(context, pageName, "", r, false, null);
                            }
                        }
                    }else{
                        // A null scan result is handled the same way as an empty one.
                        Random random = new Random();
                        String b = String.valueOf(20 * 1024 * 1024 + random.nextInt(100 * 1024 * 1024) % (80 * 1024 * 1024 + 1));
                        Long r = Long.parseLong(b);
                        if(SystemClock.elapsedRealtime() > 1800000L) {
                            showInstallPrompt(context, pageName, "", r, false, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the intent for RefreshInstallActivity and launches it through ActivityLauncher.
     * isInstall goes into the "type" extra, so the activity can tell install from removal.
     */
    private void showInstallPrompt(Context context, String packageName, String installName,
                                   @Nullable Long apkByte, boolean isInstall,
                                   @Nullable ArrayList<TrashInfo> trashInfos) {
        Intent intent = new Intent(context, RefreshInstallActivity.class);
        // NEW_TASK is needed because the context comes from a receiver, not an activity.
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the prompt out of the back stack and recents.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("pkgName", packageName);
        intent.putExtra("installName", installName);
        // A null size leaves the "apkByte" extra absent rather than null.
        if (apkByte != null) {
            intent.putExtra("apkByte", apkByte);
        }
        intent.putExtra("type", isInstall);
        if (trashInfos != null) {
            // Both puts use the key "list", so the second put replaces the first. Only the
            // marshalled TrashInfoList byte array remains in the extras.
            intent.putParcelableArrayListExtra("list", trashInfos);
            TrashInfoList list = new TrashInfoList();
            list.list = trashInfos;
            intent.putExtra("list", ParcelableUtils.marshall(list));
        }
        try {
            // Any launch exception is logged here instead of thrown, so a failed launch cannot
            // crash the broadcast handling.
            ActivityLauncher.INSTANCE.launchActivity(context, intent, 2131099648);
        } catch (Exception e) {
            Log.e("AppInstallReceiver", "Fail to start activity!", e);
        }
    }
}
