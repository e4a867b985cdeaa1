/*
 * FragmentActivity counterpart of BaseActivity, with the same create, resume, pause, page-stat and
 * permission flow. It adds calls to RemoteConfigManager.sendActive, both when all permissions are
 * already granted and after every code-0 permission result. It also posts a
 * LocationPermissionEvent on the default EventBus when coarse location is granted.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.device.PrefsUtil;
import com.gardetro.launcher.ActivityLauncher;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.utils.DialogUtils;
import com.belrinex.plugin.weather.event.LocationPermissionEvent;
import com.qihoo.helper.StatHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class BaseFragmentActivity extends FragmentActivity {
    public static int counter = 0;

    /**
     * Set to this in onCreate; used as the Context for preferences and the permission dialog.
     */
    protected BaseFragmentActivity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityLauncher.INSTANCE.removeActivityName(this.getClass().getName());
    }

    public void closeSelf() {
        finish();
    }

    /**
     * @param permissions permission List
     * @return true has check permissions
     */
    public static boolean checkAndRequestPermissions(Activity activity, String[] permissions) {
        // Unlike BaseActivity, this calls sendActive with the application context right away when
        // no permission is missing.
        if (hasMissingPermission(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
            return false;
        } else {
            RemoteConfigManager.sendActive(CleanPluginApplication.getAppContext());
        }
        return true;
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            Map<String, String> map = new HashMap<String, String>(4);
            map.put("name", getClass().getSimpleName());
            map.put("", e.getMessage());
            StatHelper.onEvent("ACTIVITY_RESUME_FAILED", map);
            finish();
            return;
        }
        // One-shot flag, reset before the request so it fires once per setting.
        boolean checkPermissions = (boolean) PrefsUtil.getPref(activity, "SP_CHECK_PERMISSION",false);
        if (checkPermissions) {
            //重置标记位
            PrefsUtil.putPref(activity, "SP_CHECK_PERMISSION",false);
            //请求权限
            checkAndRequestPermissions(this, AppInfo.WRITE_STORAGE_PERMISSIONS);
        }
        if (!TextUtils.isEmpty(getPageName())) {
            StatHelper.onEvent(getPageName() + "_all_show", (Map<String, String>)null);
            StatHelper.onPageStart(getPageName());
        }
        // Ends the page under the fully qualified class name, while onPageStart above uses
        // getPageName.
        StatHelper.onPageEnd(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.onPause();
        if (!TextUtils.isEmpty(getPageName())) {
            // Passes the "from" intent extra, which may be null, as the referrer for this page.
            StatHelper.onPageStartWithRefer(getPageName(), getFromSource());
        }
    }

    public static boolean hasMissingPermission(Context context , @NonNull String[] permissions) {
        for (String per : permissions) {
            if (isPermissionDenied(context, per)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // The loop has no break, so every entry is checked. Each denied storage entry shows
            // the dialog, and a coarse-location grant posts the event.
            for (int i=0; i< permissions.length; i++) {
                if ("android.permission.WRITE_EXTERNAL_STORAGE".equalsIgnoreCase(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {//若有 存储权限被禁,引导用户设置
                    DialogUtils.showPermissionDialog(activity);
                } else if(Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    EventBus.getDefault().post(new LocationPermissionEvent());
                }
            }
            // Runs after every code-0 result, whether or not anything was granted.
            RemoteConfigManager.sendActive(this);
        } else if (requestCode == 1) {
            // Only the first result is read; empty results store false.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PrefsUtil.putPref(activity, "SP_READ_PHONE_STATE", true);
            } else {
                PrefsUtil.putPref(activity, "SP_READ_PHONE_STATE", false);
            }
        }
    }

    /**
     * 统计id
     */
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    protected String getFromSource() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra("from");
        }
        return null;
    }
}
