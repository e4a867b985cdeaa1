/*
 * An abstract activity that reacts to callbacks it receives as an AccessibilityListenerManager
 * listener. onResultReceived keeps the extras in callbackResult and then branches on the
 * "RESULT_DATA" value in the bundle that ReportBundles.report returns: 1 or 2 hand the extras to
 * the subclass through onAccessibilityGranted, and 3 builds and shows confirmDialog. The dialog's
 * positive button registers this activity as a listener, so later results come back through
 * onResultReceived. Its description view starts TransitService and closes the dialog. onDestroy
 * unregisters the listener and closes any dialog that is still open.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.utils.AccessibilityListenerManager;
import com.gardetro.cleanmaster.batterymaster.utils.CommonDialogTwo;
import com.gardetro.cleanmaster.batterymaster.utils.ReportBundles;
import com.qihoo.common.env.DebugEnv;
import com.qihoo.helper.StatHelper;

public abstract class BaseAccessibilityActivity extends AppCompatActivity implements AccessibilityListenerManager.AccessibilityListener {
    /**
     * Set before the branch runs, so it holds the latest extras even when the dialog is shown
     * instead of the grant callback.
     */
    protected Object callbackResult;
    /**
     * Null until showAccessibilityDialog first runs; each call replaces it. It is package-private
     * so the nested click listener can reach it.
     */
    CommonDialogTwo confirmDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // Registration happens only in the positive click, so removing it here keeps the manager
        // from calling back into a destroyed activity.
        AccessibilityListenerManager.getInstance().removeListener(this);
        dismissConfirmDialog();
    }

    /**
     * Called only for result codes 1 and 2, with the same object just stored in callbackResult.
     */
    protected abstract void onAccessibilityGranted(Object extras);


    @Override
    public void onResultReceived(Object extras) {
        callbackResult = extras;
        Bundle report;
        // The branch depends on the returned bundle, not on the extras. A null return exits after
        // callbackResult has already been updated. A missing key reads as 0, and 0 or any code
        // other than 1, 2 or 3 does nothing.
        if ((report = ReportBundles.report(new Bundle())) == null) return;
        switch (report.getInt("RESULT_DATA")) {
            case 1:
            case 2:
                onAccessibilityGranted(callbackResult);
                break;
            case 3:
                showAccessibilityDialog();
                break;
        }
    }

    private void showAccessibilityDialog() {

        // The positive handler does not call dismiss itself. It re-registers this activity, so the
        // next result passes through onResultReceived again.
        CommonDialogTwo.ButtonClickListener listener = new CommonDialogTwo.ButtonClickListener() {

            @Override
            public void onPositiveClick(DialogInterface dialog) {
                ReportBundles.reportSecondary(new Bundle());
                AccessibilityListenerManager.getInstance().addListener(BaseAccessibilityActivity.this);
                StatHelper.onEvent("dlg-pop", "yes", "association");
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                StatHelper.onEvent("dlg-pop", "no", "association");
            }
        };

        confirmDialog = new CommonDialogTwo.Builder(this)
                .setTitle(getString(R.string.dialog_title))
                .setPositiveText(getString(R.string.open_accessability))
                .setNegativeText(getString(R.string.cancel_accessability)).setActionListener(listener).setCancelable(false)
                .setContent(getString(R.string.accessability_dialog_message))
                .build();
        // The description view has its own listener, separate from the two buttons.
        confirmDialog.getBtnDescView().setOnClickListener(new AccessibilityDialogClickListener(this));
        // Showing a dialog on a finishing activity's window can fail, so the dialog is built but
        // not shown in that case.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    private void startTransitService() {
        // Does nothing in debug builds. The service is addressed by class name inside
        // CleanApplication.packageName, and any exception from startService is printed and
        // swallowed.
        if (!DebugEnv.isDebug())
            try {
                Intent accessibilityIntent = new Intent("com.gardetro.as.accessibility.ALERT");
                accessibilityIntent.setClassName(CleanApplication.packageName, "com.gardetro.as.push.TransitService");
                CleanApplication.getContext().startService(accessibilityIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) confirmDialog.dismiss();
    }


    /**
     * Starts the transit service for the given activity and closes its confirm dialog.
     */
    static class AccessibilityDialogClickListener implements View.OnClickListener {
        /**
         * A static nested class, so it reaches the activity only through this explicit reference.
         */
        final BaseAccessibilityActivity activity;

        AccessibilityDialogClickListener(BaseAccessibilityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The service is started before the dialog is closed, and the dialog is closed only if
            // it is still showing.
            activity.startTransitService();

            if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                activity.confirmDialog.dismiss();
            }
        }
    }

}
