/*
 * A settings screen with one checkbox that controls the SP_LONG_NOTICATION preference, which
 * defaults to true. Checking the box queries permission 28 through AuthGuider. If
 * mapPermissionState returns 0, a dialog offers to open the permission and the box is unchecked
 * again; otherwise true is saved. Unchecking shows a confirmation dialog: confirming re-checks the
 * box, and declining saves false. allowPrompt and skipPrompt keep the listener from acting when
 * the code itself flips the box. Permission-change strings are shown as toasts 500 ms later
 * through a handler.
 */
package com.gardetro.cleanmaster.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.utils.DialogUtil;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.StringResolver;
import com.gardetro.auth.guide.AuthGuider;

public class LongNoticeActivity extends PermissionBaseActivity implements View.OnClickListener {

    private int state = 0;
    private String lastValue = "0";
    private String pendingText = "";

    /**
     * Cleared just before the code unchecks the box itself, so that the uncheck does not open the
     * confirm dialog. The listener's unchecked branch then restores it.
     */
    private boolean allowPrompt = true;
    /**
     * Set when the confirm dialog re-checks the box. If permission does not map to 0, that checked
     * event clears the flag and returns without reporting "open" or saving.
     */
    private boolean skipPrompt = false;

    private TextView backView;
    private CheckBox noticeCheckBox;
    private AuthGuider noticeService = null;
    private StringResolver noticeTextFormatter;

    /**
     * Localizes the permission-change string and queues it as a delayed toast.
     */
    AuthGuider.PermissionListener listener = new AuthGuider.PermissionListener() {

        @Override
        public void onPermissionChanged(int i, int i1, String s) {
            String msgContent = noticeTextFormatter.getLocalizedString(s);
            showToast(msgContent);
        }
    };

    /**
     * Handles only messages with what == 1 and a String obj. Literal "\n" sequences in the text
     * become real line breaks.
     */
    @SuppressLint("HandlerLeak")
    private Handler toastHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1 && msg.obj instanceof String) {
                String showMsg = (String) msg.obj;
                showMsg = showMsg.replace("\\n", "\n");
                Toast.makeText(LongNoticeActivity.this, showMsg, Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_long_notice_clean);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the checkbox is re-read from the saved preference each time the
        // screen returns to the foreground.
        initViews();
    }

    private void initViews() {
        backView = (TextView) findViewById(AppResources.IdRes2.setting_back);
        backView.setOnClickListener(this);

        noticeCheckBox = (CheckBox) findViewById(AppResources.IdRes2.notif_cb);

        // If construction throws, the exception is only printed, and the fields keep their earlier
        // values (null on the first run).
        try {
            noticeService = new AuthGuider(this, false, null, null, listener, null, null);
            noticeTextFormatter = new StringResolver();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((boolean) PrefUtils.getValue(this, "SP_LONG_NOTICATION", true)) {
            noticeCheckBox.setChecked(true);
        } else {
            noticeCheckBox.setChecked(false);
        }


            noticeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        try {
                            // Queries the raw state of permission 28 and reduces it through
                            // mapPermissionState.
                            int state = noticeService.getState(28);
                            if (mapPermissionState(state) == 0) {
                                // Confirming opens permission 28. The box is unchecked in the
                                // meantime, so true is not saved until a later check finds the
                                // permission usable.
                                DialogUtil.showCheckSdDialog(LongNoticeActivity.this, "\u9700\u5f00\u542f\u5141\u8bb8\u901a\u77e5\u6743\u9650\uff0c\u4fdd\u8bc1\u8be5\u529f\u80fd\u6b63\u5e38\u4f7f\u7528", new DialogUtil.ConfirmCallback() {
                                    @Override
                                    public void onConfirm(String showReason) {
                                        try {
                                            noticeService.openPermission(28);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                allowPrompt = false;
                                noticeCheckBox.setChecked(false);
                                allowPrompt = true;
                            } else {
                                if (skipPrompt) {
                                    skipPrompt = false;
                                    return;
                                }
                                StatsReporter.reportMore(LongNoticeActivity.this, "open","");
                                PrefUtils.putValue(LongNoticeActivity.this, "SP_LONG_NOTICATION", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (allowPrompt) {
                            // The dialog is shown and "close" is reported straight away. The
                            // preference becomes false only if the user picks the action option.
                            DialogUtil.showSettingConfirmDialog(LongNoticeActivity.this, new DialogUtil.ConfirmCallback(){
                                @Override
                                public void onConfirm(String showReason) {
                                    skipPrompt = true;
                                    noticeCheckBox.setChecked(true);
                                    StatsReporter.reportMore(LongNoticeActivity.this, "wlwindow_yes","");
                                }
                            }, new DialogUtil.ActionCallback(){
                                @Override
                                public void onAction(String actionId) {
                                    StatsReporter.reportMore(LongNoticeActivity.this, "wlwindow_no","");
                                    PrefUtils.putValue(LongNoticeActivity.this, "SP_LONG_NOTICATION", false);
                                }
                            }, "关闭后，将无法提供更快捷的清理入口，建议保留~");
                            StatsReporter.reportMore(LongNoticeActivity.this, "close","");
                        } else {
                            allowPrompt = true;
                        }

                    }
                }
            });
    }

    private void showToast(String msgContent) {
        Message msgMessage = Message.obtain();
        msgMessage.what = 1;
        msgMessage.obj = msgContent;
        // Delaying the message by 500 ms queues each toast behind the permission change it
        // reports.
        toastHandler.sendMessageDelayed(msgMessage, 500);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == AppResources.IdRes2.setting_back){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reduces raw states to three codes: 2, 3, 5 and 8 map to 0; 6 maps to 2; every other state,
     * including 0, 1 and 4, maps to 1. Only 0 triggers the permission prompt; for example, state 6
     * gives 2 and is saved as enabled.
     */
    private int mapPermissionState(int state){
        if(state == 2 || state == 3 || state == 5 || state == 8){
            return 0;
        }else if(state == 0 || state == 1 || state == 4){
            return 1;
        }else if(state == 6){
            return 2;
        }else{
            return 1;
        }
    }

}
