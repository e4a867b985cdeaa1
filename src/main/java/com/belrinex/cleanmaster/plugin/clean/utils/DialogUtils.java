/*
 * Builds three modal dialogs on a shared style: an auto-start confirmation, a generic
 * keep-or-close confirmation and a bottom permission prompt. Each method inflates its layout,
 * wires the buttons to callbacks or follow-up actions, and sizes and dims the window. It then
 * shows the dialog only if the host activity is not finishing. The auto-start dialog also records
 * a preference timestamp and sends stats events for show, close and confirm. The permission prompt
 * can open the app's system settings page or close its host.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseFragmentActivity;
import com.qihoo.helper.StatHelper;

import java.util.HashMap;

/**
 * Every builder returns the Dialog even when it was not shown, so callers may hold a dialog that
 * never appeared.
 */
public class DialogUtils {
    /**
     * 显示确认对话框
     */
    public static Dialog showSdDialog(final Context context, String message,
                                      final ConfirmCallback callback) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(
                ResourceIds.LayoutRes2.dialog_check_sd, null, false);

        final Dialog dialog = new Dialog(context,
                ResourceIds.Style.ActionToastDialogStyle);

        dialog.setContentView(dialogLayout);

        // The time is saved under SP_SD_TIME as soon as the dialog is built, before the check on
        // whether the host is finishing, so it is recorded even if nothing is shown.
        PrefsUtil.putPref(context, "SP_SD_TIME",
                TimeUtils.getCurrentTime());


        // All events from this dialog go to __ZS_clean_qxwin with label 24; only the action
        // changes (show, close or ljkq_click).
        HashMap<String, String> extras = new HashMap<>();
        extras.put("action", "show");
        extras.put("label", "24");
        StatHelper.onEvent("__ZS_clean_qxwin",extras);

        TextView msgTextView = (TextView) dialogLayout
                .findViewById(ResourceIds.Id.msg_tv);
        msgTextView.setText(message);

        // The close icon only logs and dismisses; neither callback is told.
        ImageView close_iv = (ImageView) dialogLayout.findViewById(ResourceIds.Id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null){
                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("action", "close");
                    extras.put("label", "24");
                    StatHelper.onEvent("__ZS_clean_qxwin",extras);

                    dialog.dismiss();
                }
            }
        });

        TextView positiveTextView = dialogLayout
                .findViewById(ResourceIds.Id.btn_commit);
        positiveTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null callback, the confirm button logs nothing and leaves the dialog
                // open.
                if (callback != null) {

                    HashMap<String, String> extras = new HashMap<>();
                    extras.put("action", "ljkq_click");
                    extras.put("label", "24");
                    StatHelper.onEvent("__ZS_clean_qxwin",extras);

                    // The callback gets the fixed string 自启动 before the dialog is dismissed.
                    callback.onResult("自启动");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        // Back press cancels the dialog but outside taps do not; cancelling this way calls no
        // callback and sends no event.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(ResourceIds.ColorRes2.toumin);
        // Width comes from a dimension resource and height wraps the content; FLAG_DIM_BEHIND with
        // dimAmount 0.5 darkens the screen behind to half.
        wl.width = context.getResources().getDimensionPixelSize(
                ResourceIds.Dimen.simple_dialog_width);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Context must be an Activity here; any other Context throws ClassCastException after the
        // dialog is built and the show event has been sent.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Both callbacks take a single string; the dialogs here pass either 自启动 or an empty string.
     */
    public interface ConfirmCallback {
        void onResult(String action);
    }

    public interface CancelCallback {
        void onResult(String action);
    }

    /**
     * Shows msg with keep-open and close buttons that report to confirmCallback and
     * cancelCallback. Unlike showSdDialog, it writes no preference and sends no stats events.
     */
    public static Dialog showSettingConfirmDialog(final Context context,
                                                  final ConfirmCallback confirmCallback, final CancelCallback cancelCallback, final String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(
                ResourceIds.LayoutRes2.dialog_setting_confirm, null, false);

        final Dialog dialog = new Dialog(context,
                ResourceIds.Style.ActionToastDialogStyle);

        dialog.setContentView(dialogLayout);
        TextView settingDesc = dialogLayout.findViewById(ResourceIds.Id.setting_desc);
        TextView closeBtn = dialogLayout.findViewById(ResourceIds.Id.btn_close);
        TextView keepOpenBtn = dialogLayout.findViewById(ResourceIds.Id.btn_keep_open);
        settingDesc.setText(msg);

        keepOpenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes its button do nothing, not even dismiss; the same holds
                // for the close button below.
                if (confirmCallback != null) {
                    confirmCallback.onResult("");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.onResult("");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(ResourceIds.ColorRes2.toumin);
        wl.width = context.getResources().getDimensionPixelSize(
                ResourceIds.Dimen.simple_dialog_width);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // As in showSdDialog, context must be an Activity or this cast throws.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Bottom prompt that sends the user to the app's system details screen or closes the host. It
     * is neither cancelable nor closed by outside taps, so one of its two buttons must be pressed.
     */
    public static Dialog showPermissionDialog(final Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(ResourceIds.LayoutRes2.dialog_check_permission, null, false);

        final Dialog dialog = new Dialog(activity, ResourceIds.Style.ActionToastDialogStyle);

        dialog.setContentView(dialogLayout);

        TextView use_tv = dialogLayout.findViewById(ResourceIds.Id.use_tv);

        // The suggestions string is parsed as HTML, so its markup renders as styled text.
        use_tv.setText(Html.fromHtml(activity.getResources().getString(ResourceIds.StringRes2.use_suggestions)));
        TextView positiveTextView = dialogLayout.findViewById(ResourceIds.Id.btn_commit);
        positiveTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    // The flag is stored only on this path, after dismissal and before the
                    // settings screen starts.
                    PrefsUtil.putPref(activity,"SP_CHECK_PERMISSION",true);
                    Intent intent = new Intent();
                    // The app-details action with a package: URI opens this app's own page in
                    // system settings.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
            }
        });

        TextView tv_cancel = dialogLayout.findViewById(ResourceIds.Id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    // BaseFragmentActivity is checked first, then BaseActivity; any other activity
                    // stays open after cancel.
                    if(activity instanceof BaseFragmentActivity){
                        ((BaseFragmentActivity) activity).closeSelf();
                    }else if(activity instanceof BaseActivity){
                        ((BaseActivity) activity).closeSelf();
                    }
                }
            }
        });

        // Not cancelable, so a back press neither dismisses the prompt nor reaches the cancel
        // handler.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Anchored to the bottom at full width, unlike the centered, fixed-width dialogs above.
        window.setGravity(Gravity.BOTTOM);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        window.setBackgroundDrawableResource(ResourceIds.ColorRes2.toumin);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;

    }
}
