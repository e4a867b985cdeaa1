package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.cleanmaster.AppResources;
import com.qihoo.common.log.Logger2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AntivirusActivity extends PermissionBaseActivity implements View.OnClickListener {

    static class ScanHandler extends Handler {
        WeakReference<AntivirusActivity> activityRef;

        ScanHandler(AntivirusActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AntivirusActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    if (activity != null) {
                        activity.showNextApp();
                    }
                    break;
                case 2:
                    if (activity != null) {
                        Intent intent = new Intent(activity, CleanActivity.class);
                        intent.putExtra("statKey", "antivirus");
                        intent.putExtra("appName", activity.appCount + "");
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    ImageView appIconView;
    ImageView backButton;
    Button cancelButton;
    TextView appNameView;
    private ScanHandler scanHandler;
    private List<PackageInfo> installedPackages = new ArrayList<>();
    private int scanInterval;
    int appCount = 0;
    private String logTag = "AntivirusActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_antivirus);
        ImageView scanGifView = findViewById(AppResources.IdRes2.scan_gif);
        Glide.with(this).load(AppResources.ImageRes2.scan).into(scanGifView);
        appNameView = findViewById(AppResources.IdRes2.app_name);
        backButton = findViewById(AppResources.IdRes2.back_iv);
        backButton.setOnClickListener(this);
        cancelButton = findViewById(AppResources.IdRes2.cancel_bt);
        cancelButton.setOnClickListener(this);
        appIconView = findViewById(AppResources.IdRes2.app_icon);
        try {
            PackageManager packageManager = getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
            if (packageInfoList != null) {
                if (packageInfoList.size() == 0)
                    return;
                for (PackageInfo packageInfo : packageInfoList) {
                    if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) == 0)
                        installedPackages.add(packageInfo);
                }
                appCount = installedPackages.size();
                scanInterval = 5000 / installedPackages.size();

                if (scanInterval > 500)
                    scanInterval = 500;
                else if (scanInterval < 50)
                    scanInterval = 50;

                scanHandler = new ScanHandler(this);
                scanHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Logger2.error(logTag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == AppResources.IdRes2.back_iv || id == AppResources.IdRes2.cancel_bt) {
            scanHandler.removeMessages(1);
            scanHandler.removeMessages(2);
            this.finish();
        }
    }

    private void showNextApp() {
        if (installedPackages.size() > 0) {
            try {
                PackageInfo packageInfo = installedPackages.get(0);
                PackageManager packageManager = getPackageManager();
                String label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
                appNameView.setText(label);
                Drawable icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
                appIconView.setImageDrawable(icon);
                installedPackages.remove(0);
                if (installedPackages.size() > 0) {
                    scanHandler.sendEmptyMessageDelayed(1, scanInterval);
                } else {
                    scanHandler.sendEmptyMessageDelayed(2, scanInterval);
                }
            } catch (Exception e) {
                Logger2.error(logTag, e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        scanHandler.removeMessages(1);
        scanHandler.removeMessages(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanHandler.removeMessages(1);
        scanHandler.removeMessages(2);
    }
}
