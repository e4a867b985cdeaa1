/*
 * A settings screen with one checkbox that turns a notification option on or off, stored under the
 * SP_LONG_NOTICATION preference. The views, the AuthGuider and the checkbox listener are set up in
 * onResume, not onCreate. Checking the box queries a permission state through AuthGuider. When the
 * state maps to 0, a dialog is shown that can open the permission, and the box is flipped back
 * off. Unchecking asks for confirmation first. Permission messages arrive through the AuthGuider
 * callback and are shown as toasts after 500 ms.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.utils.DialogUtils;
import com.belrinex.cleanmaster.plugin.clean.utils.StringResource;

public class LongNoticeSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView backButton;
    private CheckBox notifCheckBox;
    private AuthGuider permissionService;
    private StringResource stringProcessor;
    private int unusedCount = 0;
    private String lastSize = "0";
    private String unit = "KB";
    /**
     * Set to false while the code itself unchecks the box, so the resulting unchecked event skips
     * the confirm dialog.
     */
    private boolean allowPrompt = true;
    /**
     * Set when the confirm dialog re-checks the box, so that checked event skips reporting and
     * saving.
     */
    private boolean suppressToggle = false;

    /**
     * Turns the message key from AuthGuider into text and shows it through the delayed toast path.
     */
    AuthGuider.PermissionListener callback = new AuthGuider.PermissionListener() {
        @Override
        public void onPermissionChanged(int i1, int i2, String msgKey) {
            String msg = stringProcessor.getString(msgKey);
            showToast(msg);
        }
    };

    /**
     * Created during construction, so it runs on the looper of the thread that creates the
     * activity.
     */
    private Handler toastHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                if (message.obj instanceof String) {
                    String msg = (String) message.obj;
                    // Turns the two-character sequence backslash-n into a real line break before
                    // display.
                    msg = msg.replace("\\n", "\n");
                    Toast.makeText(LongNoticeSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.activity_long_notice);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
    }

    private void initViews() {
        backButton = (TextView) findViewById(ResourceIds.Id.setting_back);
        backButton.setOnClickListener(this);
        notifCheckBox = (CheckBox) findViewById(ResourceIds.Id.notif_cb);

        // Failures are logged, and setup of the checkbox continues.
        try {
            permissionService = new AuthGuider(this, false, null, null, callback, null, null);
            stringProcessor = new StringResource();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to true when the preference has never been written.
        boolean checked = (boolean) PrefsUtil.getPref(this, "SP_LONG_NOTICATION", true);
        if (checked) {
            notifCheckBox.setChecked(true);
        } else {
            notifCheckBox.setChecked(false);
        }

        // Each resume attaches a new listener, which replaces the previous one.
        notifCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    try {
                        // The same code, 28, is passed to getState here and to openPermission in
                        // the dialog callback.
                        int permissionStatus = permissionService.getState(28);
                        int mappedStatus = mapPermissionResult(permissionStatus);
                        // Example: a state of 3 maps to 0, so the dialog appears and the box is
                        // unchecked again. A state of 6 maps to 2 and 7 maps to 1; both save the
                        // setting as on.
                        if (mappedStatus == 0) {
                            DialogUtils.showSdDialog(LongNoticeSettingActivity.this, "需开启允许通知权限，保证该功能正常使用", new DialogUtils.ConfirmCallback() {
                                @Override
                                public void onResult(String identifier) {
                                    try {
                                        permissionService.openPermission(28);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // The setChecked(false) call fires this listener again with isChecked
                            // false. Because allowPrompt is false, that pass only resets the flag
                            // instead of showing the close dialog.
                            allowPrompt = false;
                            notifCheckBox.setChecked(false);
                            allowPrompt = true;
                        } else {
                            // Consumes the flag set by the confirm dialog. Re-checking after the
                            // user keeps the setting therefore neither reports nor writes the
                            // preference, which is still true.
                            if (suppressToggle) {
                                suppressToggle = false;
                                return;
                            }
                            StatsReporter.reportMore(LongNoticeSettingActivity.this, "open", "cztzl");
                            PrefsUtil.putPref(LongNoticeSettingActivity.this, "SP_LONG_NOTICATION", true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (allowPrompt) {
                        String message = "关闭后，将无法提供更快捷的清理入口，建议保留~";
                        // The preference stays true until the cancel choice writes false; the
                        // confirm choice re-checks the box instead.
                        DialogUtils.showSettingConfirmDialog(LongNoticeSettingActivity.this, new DialogUtils.ConfirmCallback() {
                            @Override
                            public void onResult(String identifier) {
                                suppressToggle = true;
                                notifCheckBox.setChecked(true);
                                StatsReporter.reportMore(LongNoticeSettingActivity.this, "wlwindow_yes", "cztzl");
                            }
                        }, new DialogUtils.CancelCallback() {
                            @Override
                            public void onResult(String identifier) {
                                StatsReporter.reportMore(LongNoticeSettingActivity.this, "wlwindow_no", "cztzl");
                                PrefsUtil.putPref(LongNoticeSettingActivity.this, "SP_LONG_NOTICATION", false);
                            }
                        }, message);
                        // Reported as soon as the dialog is shown, whatever the user then picks.
                        StatsReporter.reportMore(LongNoticeSettingActivity.this, "close", "cztzl");
                    } else {
                        allowPrompt = true;
                    }
                }
            }
        });
    }

    private void showToast(String msg) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = msg;
        // Delivered 500 ms later on toastHandler; onDestroy drops any messages still pending.
        toastHandler.sendMessageDelayed(message, 500);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.Id.setting_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toastHandler.removeCallbacksAndMessages(null);
    }

    private int mapPermissionResult(int permissionStatus) {
        // Maps 2, 3, 5 and 8 to 0, which makes the caller show the permission dialog; 6 maps to 2,
        // and every other value, unknown ones included, maps to 1.
        if (permissionStatus == 2 || permissionStatus == 3 || permissionStatus == 5 || permissionStatus == 8) {
            return 0;
        }
        if (permissionStatus == 0 || permissionStatus == 1 || permissionStatus == 4) {
            return 1;
        }
        if (permissionStatus == 6) {
            return 2;
        }
        return 1;
    }
}
