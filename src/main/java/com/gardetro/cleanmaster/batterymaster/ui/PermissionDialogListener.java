/*
 * Handles the permission dialog's buttons. The positive button dismisses the dialog, marks the
 * bound NoSleepAppActivity as returning from settings and sends a bundle with KEY_PERMISSION_CODE
 * 24 through BundleFacade. The negative button only dismisses the dialog.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.gardetro.cleanmaster.batterymaster.utils.CommonDialogTwo;
import com.qihoo.facade.BundleFacade;

/**
 * 权限对话框的按钮回调
 */
class PermissionDialogListener implements CommonDialogTwo.ButtonClickListener {
    /**
     * Must be assigned before a positive click, which writes returnFromSettings on it.
     */
    NoSleepAppActivity activity;

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        dialog.dismiss();
        activity.returnFromSettings = true;
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PERMISSION_CODE", 24);
        BundleFacade.sendBundle(bundle);
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        dialog.dismiss();
    }

}
