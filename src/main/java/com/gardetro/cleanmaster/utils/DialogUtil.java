/*
 * Builds and shows the app's modal dialogs: an SD prompt, a generic settings confirmation, an
 * upgrade offer, a download progress dialog and a permission sheet. Each method inflates a layout
 * into a Dialog with one shared style, wires its buttons, sizes the window and dims what lies
 * behind it. It then shows the dialog unless the activity is finishing, and returns it either way.
 * The upgrade dialog leads to the download dialog, which installs the APK and finishes the
 * activity when the file arrives. The permission sheet sets the flag that
 * PermissionBaseActivity.onResume reads to request storage access again.
 */
package com.gardetro.cleanmaster.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetro.analytics.Analytics;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.cleanmaster.utils.download.ApkDownloader;
import com.gardetro.cleanmaster.utils.download.DownloadListener2;
import com.gardetro.device.AppInfo;
import com.gardetro.device.StringUtils;
import com.gardetro.device.TimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DialogUtil
{
    /**
     * context must be an Activity, because it is cast before showing. The method sends "show",
     * "close" and "ljkq_click" analytics events, all with label 24. The confirm button acts and
     * dismisses only when confirmCallback is non-null.
     */
    public static Dialog showCheckSdDialog(final Context context, String msg, final ConfirmCallback confirmCallback) {
        LinearLayout rootLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_check_sd, null, false);

        final Dialog dialog = new Dialog(context, R.style.ActionToastDialogStyle);
        dialog.setContentView(rootLayout);

        // The time is stored when the dialog is built, so it is recorded even if the activity is
        // finishing and the dialog never shows.
        PrefUtils.putValue(context, "SP_SD_TIME", TimeUtils.getCurrentTime());
        Map<String, String> tdValues = new HashMap();
        tdValues.put("action", "show");
        tdValues.put("label", "24");
        Analytics.INSTANCE.onEvent(context, "__ZS_clean_qxwin", tdValues);

        TextView msgTv = (TextView) rootLayout.findViewById(R.id.msg_tv);
        msgTv.setText(msg);
        final ImageView closeView = (ImageView) rootLayout.findViewById(R.id.close_iv);
        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(dialog != null) {
                    Map<String, String> tdValues = new HashMap();
                    tdValues.put("action", "close");
                    tdValues.put("label", "24");
                    Analytics.INSTANCE.onEvent(context, "__ZS_clean_qxwin", tdValues);
                    dialog.dismiss();
                }
            }
        });

        TextView confirmView = (TextView) rootLayout.findViewById(R.id.btn_commit);
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(confirmCallback != null) {
                    Map<String, String> tdValues = new HashMap();
                    tdValues.put("action", "ljkq_click");
                    tdValues.put("label", "24");
                    Analytics.INSTANCE.onEvent(context, "__ZS_clean_qxwin", tdValues);
                    // The callback receives a fixed label, not msg.
                    confirmCallback.onConfirm("自启动");
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // The back key may cancel, but a touch outside may not. Gravity 17 is Gravity.CENTER,
        // height -2 is WRAP_CONTENT, and dimAmount 0.5 with FLAG_DIM_BEHIND darkens the activity
        // by half.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(17);
        window.setBackgroundDrawableResource(R.color.toumin);
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.simple_dialog_width);
        layoutParams.height = -2;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Showing on a finishing activity's window can fail, so in that case the dialog is
        // returned without being shown.
        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The confirm button calls confirmCallback with "" and the close button calls actionCallback
     * with "". Each button dismisses only when its own callback is non-null, so passing null
     * leaves that button doing nothing. This method sends no analytics and writes no prefs.
     */
    public static Dialog showSettingConfirmDialog(Context context, ConfirmCallback confirmCallback, ActionCallback actionCallback, String msg) {
        LinearLayout rootLayout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_setting_confirm, null, false);

        final Dialog dialog = new Dialog(context, R.style.ActionToastDialogStyle);
        dialog.setContentView(rootLayout);

        TextView descView = (TextView) rootLayout.findViewById(R.id.setting_desc);
        TextView closeBtn = (TextView) rootLayout.findViewById(R.id.btn_close);
        TextView confirmBtn = (TextView) rootLayout.findViewById(R.id.btn_keep_open);

        descView.setText(msg);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(confirmCallback != null) {
                    confirmCallback.onConfirm("");
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(actionCallback != null) {
                    actionCallback.onAction("");
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(17);
        window.setBackgroundDrawableResource(R.color.toumin);
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.simple_dialog_width);
        layoutParams.height = -2;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if(!((Activity) context).isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Stores the time under SP_AUTO_UPGRADE_TIME as soon as the dialog is built. Its width comes
     * from select_asset_dialog_width, unlike the simpler dialogs.
     */
    public static Dialog showUpgradeDialog(final PermissionBaseActivity activity, final String downloadUrl, String msg) {
        LinearLayout rootLayout = (LinearLayout) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_upgrade, null, false);

        final Dialog dialog = new Dialog(activity, R.style.ActionToastDialogStyle);
        dialog.setContentView(rootLayout);

        PrefUtils.putValue(activity, "SP_AUTO_UPGRADE_TIME", TimeUtils.getCurrentTime());

        TextView msgTv = (TextView) rootLayout.findViewById(R.id.tv_msg);
        msgTv.setText(msg);

        TextView confirmView = (TextView) rootLayout.findViewById(R.id.btn_commit);
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty URL skips the download dialog, but this dialog still closes.
                if(!StringUtils.isEmpty(downloadUrl)) {
                    showDownloadDialog(activity, downloadUrl);
                }
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        TextView closeView = (TextView) rootLayout.findViewById(R.id.btn_cancel);
        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(17);
        window.setBackgroundDrawableResource(R.color.toumin);
        layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.select_asset_dialog_width);
        layoutParams.height = -2;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if(!activity.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * The download begins as soon as this method runs, not on a button press. On finish, the
     * listener installs the file, dismisses the dialog and finishes the activity. On failure, it
     * shows a toast and leaves the dialog open.
     */
    public static Dialog showDownloadDialog(final PermissionBaseActivity activity, final String downloadUrl) {
        LinearLayout rootLayout = (LinearLayout) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_download, null, false);

        final Dialog downloadDialog = new Dialog(activity, R.style.ActionToastDialogStyle);
        downloadDialog.setContentView(rootLayout);

        final TextView msgTv = (TextView) rootLayout.findViewById(R.id.tv_msg);
        final ProgressBar progressBar = (ProgressBar) rootLayout.findViewById(R.id.btn_progress_bar);

        DownloadListener2 downloadListener2 = new DownloadListener2() {
            public void onStart() {

            }

            // The value goes onto the bar unchanged and into the text followed by a percent sign.
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                msgTv.setText("正在更新数据文件，已完成" + progress + "%");
            }

            public void onFinished(File file) {
                // The listener holds this dialog's views and the activity. Any call that arrives
                // after a button has dismissed the dialog still installs the file and finishes the
                // activity.
                AppInfo.installApk(activity, file, downloadUrl);
                downloadDialog.dismiss();
                activity.finishActivity();
            }

            public void onFailed() {
                ToastUtil.show(activity, "文件下载失败");
            }
        };

        TextView confirmView = (TextView) rootLayout.findViewById(R.id.btn_commit);
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hands the same URL to the download service, then closes the dialog. The download
                // already started below is not stopped here.
                ApkDownloader.startDownloadService(activity, downloadUrl);

                if(downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }
        });

        // Started before the window is set up, and regardless of whether the dialog ends up shown.
        ApkDownloader.download(downloadUrl, false, downloadListener2);
        TextView closeView = (TextView) rootLayout.findViewById(R.id.btn_cancel);
        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(downloadDialog != null) {
                    downloadDialog.dismiss();
                }
            }
        });

        downloadDialog.setCancelable(true);
        downloadDialog.setCanceledOnTouchOutside(false);
        Window window = downloadDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(17);
        window.setBackgroundDrawableResource(R.color.toumin);
        layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.download_dialog_width);
        layoutParams.height = -2;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if(!activity.isFinishing()) {
            downloadDialog.show();
        }

        return downloadDialog;
    }

    /**
     * A bottom sheet that cannot be cancelled, so the user must pick a button. The confirm button
     * opens this app's system details page. The cancel button dismisses the sheet and finishes the
     * activity.
     */
    public static Dialog showCheckPermissionDialog(final PermissionBaseActivity activity) {
        LinearLayout rootLayout = (LinearLayout) ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_check_permission, null, false);

        final Dialog permissionDialog = new Dialog(activity, R.style.ActionToastDialogStyle);
        permissionDialog.setContentView(rootLayout);

        final TextView useTv = (TextView) rootLayout.findViewById(R.id.use_tv);
        // Html.fromHtml renders markup held in the use_suggestions string resource.
        useTv.setText(Html.fromHtml(activity.getResources().getString(R.string.use_suggestions)));
        TextView confirmTv = (TextView) rootLayout.findViewById(R.id.btn_commit);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(permissionDialog != null) {
                    permissionDialog.dismiss();
                    // The flag is set before leaving, so PermissionBaseActivity.onResume requests
                    // storage permission again on return.
                    PrefUtils.putValue(activity, "SP_CHECK_PERMISSION", true);
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
            }
        });

        TextView cancelTv = (TextView) rootLayout.findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(permissionDialog != null) {
                    permissionDialog.dismiss();
                    activity.finishActivity();
                }
            }
        });

        // Gravity 80 is Gravity.BOTTOM and width -1 is MATCH_PARENT, which gives a full-width
        // sheet pinned to the bottom.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        Window window = permissionDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(80);
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.toumin);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if(!activity.isFinishing()) {
            permissionDialog.show();
        }

        return permissionDialog;
    }

    /**
     * Receives the confirm button's string: a fixed label from showCheckSdDialog, or "" from
     * showSettingConfirmDialog.
     */
    public interface ConfirmCallback {
        void onConfirm(String confirm);
    }

    /**
     * Called by showSettingConfirmDialog's close button with "".
     */
    public interface ActionCallback {
        void onAction(String action);
    }
}
