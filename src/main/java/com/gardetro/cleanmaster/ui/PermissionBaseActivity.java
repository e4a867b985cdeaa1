/*
 * Base activity that checks runtime permissions, requests the missing ones and reacts to the
 * answers. ensurePermissions requests any denied permission with request code 0, and
 * onRequestPermissionsResult either shows the permission dialog or calls
 * RemoteConfigManager.sendActive, depending on whether write-storage access was denied or granted.
 * The dialog's settings button sets the SP_CHECK_PERMISSION flag. onResume consumes that flag when
 * the user comes back and requests the storage permissions once more. setupImmersiveStatusBar must
 * run after the subclass has set its layout, because it looks up the immerse_block view.
 */
package com.gardetro.cleanmaster.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.utils.DialogUtil;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.launcher.ActivityLauncher;
import com.qihoo.base.utils.ClientInfo;
public class PermissionBaseActivity extends AppCompatActivity
{
    /**
     * Self-reference handed to DialogUtil, whose dialogs need this type so they can call
     * finishActivity. It is assigned in onCreate, so it is null before that.
     */
    protected PermissionBaseActivity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getClass gives the runtime subclass, so each subclass is removed under its own name.
        ActivityLauncher.INSTANCE.removeActivityName(getClass().getName());

        activity = this;
    }

    /**
     * Public so that DialogUtil's button handlers can close the activity.
     */
    public void finishActivity() {
        finish();
    }

    /**
     * Returns true only when every permission is already granted. Otherwise it starts a request
     * with code 0 and returns false; the outcome arrives later in onRequestPermissionsResult.
     * Unlike the static overload, it never calls sendActive.
     */
    public boolean ensurePermissions(String[] permissions) {
        if (this.hasAnyDenied(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 0);
            return false;
        }
        return true;
    }

    /**
     * Static form for any Activity, which calls sendActive only when all permissions are already
     * granted. For an activity that is not a PermissionBaseActivity, the request result goes to
     * that activity's own handler.
     */
    public static boolean ensurePermissions(Activity activity, String[] permissions) {
        if (hasAnyDenied(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
            return false;
        } else {
            RemoteConfigManager.sendActive(activity);
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog sets this flag just before it opens the app settings screen.
        // Clearing it first means the re-check runs once per trip to settings.
        if((boolean) PrefUtils.getValue(this, "SP_CHECK_PERMISSION", false)) {
            PrefUtils.putValue(activity, "SP_CHECK_PERMISSION", false);
            ensurePermissions(AppInfo.WRITE_STORAGE_PERMISSIONS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops at the first denied entry. An empty array yields false, so ensurePermissions treats it
     * as fully granted.
     */
    public static boolean hasAnyDenied(Context context, String[] permissions) {
        for(String permission: permissions) {
            if(isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0:
                for(int i = 0; i < permissions.length; ++i) {
                    String permission = permissions[i];
                    // Only the write-storage entry is looked at; other permissions in the same
                    // request are ignored. A denial shows the sheet that either opens app settings
                    // or finishes the activity.
                    if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        DialogUtil.showCheckPermissionDialog(this.activity);
                    }

                    if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("sendActive", "sendActive in onRequestPermissionsResult ");
                        RemoteConfigManager.sendActive(this);
                    }
                }
                break;
            // This class never issues code 1. An empty grantResults array, as from a cancelled
            // request, is stored as denied.
            case 1:
                if(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PrefUtils.putValue(this, "SP_READ_PHONE_STATE", true);
                }else {
                    PrefUtils.putValue(this, "SP_READ_PHONE_STATE", false);
                }
                break;
            default:
                break;
        }
    }

    protected void setupImmersiveStatusBar() {
        // The translucent flag is applied from KitKat (API 19) on; older versions keep the
        // spacer's layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            adjustStatusBarHeight();
        }
    }

    protected void adjustStatusBarHeight() {
        int statusBarHeight = ClientInfo.getStatusBarHeight(getBaseContext());
        View view = findViewById(R.id.immerse_block);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A negative height is flipped, e.g. -48 becomes 48. The cast throws if immerse_block's
        // layout params are not RelativeLayout params.
        params.height = statusBarHeight < 0 ? -statusBarHeight : statusBarHeight;
        view.setLayoutParams(params);
    }
}
