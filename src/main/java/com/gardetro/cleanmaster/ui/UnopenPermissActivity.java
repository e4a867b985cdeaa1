/*
 * Lists four permission rows, lets the user open any that are still off, and shows how many remain
 * off. AuthGuider, built in initViews, reports each permission's raw state in onResume.
 * toPermissionState maps that state to off, on or hidden, and refreshStatus styles the rows,
 * updates the count and broadcasts when none are off. Tapping an off row asks AuthGuider to open
 * that permission. Its listener turns the result message into a localized toast, shown 500 ms
 * later through toastHandler, and the states are read again whenever the screen resumes.
 */
package com.gardetro.cleanmaster.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.StringResolver;
import com.gardetro.device.AppInfo;

public class UnopenPermissActivity extends PermissionBaseActivity implements View.OnClickListener {


    private AuthGuider permissionHelper;
    private StringResolver formatter;
    private LinearLayout backLl, autoStartLl, floatWindowLl, noticeLl, fastLl;
    private TextView autoStartIv, noticeIv, floatWindowIv, fastIv, perNumTv;
    /**
     * Raw states from AuthGuider.getState, refreshed on each onResume and read by both
     * refreshStatus and onClick.
     */
    private int autoStartStatus, floatWindowStatus, noticeStatus, fastStatus;
    /**
     * Number of rows whose state maps to 0, recounted from zero on every refresh.
     */
    private int unopenedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout2.activity_unopen_permiss);

        initViews();
        setClickListeners();
    }

    private void setClickListeners() {
        backLl.setOnClickListener(this);
        autoStartLl.setOnClickListener(this);
        floatWindowLl.setOnClickListener(this);
        noticeLl.setOnClickListener(this);
        fastLl.setOnClickListener(this);
    }

    private void initViews() {
        backLl = findViewById(AppResources.id2.back_ll);
        autoStartLl = findViewById(AppResources.id2.auto_start_ll);
        floatWindowLl = findViewById(AppResources.id2.float_window_ll);
        noticeLl = findViewById(AppResources.id2.notice_ll);
        fastLl = findViewById(AppResources.id2.fast_ll);
        perNumTv = findViewById(AppResources.id2.per_num_tv);
        autoStartIv = findViewById(AppResources.id2.auto_start_iv);
        noticeIv = findViewById(AppResources.id2.float_window_iv);
        floatWindowIv = findViewById(AppResources.id2.notice_iv);
        fastIv = findViewById(AppResources.id2.fast_iv);
        // The page show is reported with no permission id; tapping a row later reports "show" with
        // its id.
        StatsReporter.reportQx(activity, "show", null);

        // If construction throws, the trace is printed and the helpers stay null. onResume's catch
        // then skips every refresh.
        try {
            permissionHelper = new AuthGuider(this, false, null, null, mPermissionListener, null, null);
            formatter = new StringResolver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Each permission is read with the same numeric id that onClick later reports and
            // passes to openPermission. Any exception skips refreshStatus and leaves the previous
            // display.
            autoStartStatus = permissionHelper.getState(11);
            floatWindowStatus = permissionHelper.getState(5);
            noticeStatus = permissionHelper.getState(28);
            fastStatus = permissionHelper.getState(24);
            refreshStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshStatus() {
        // Example: mapped states 0, 1, 2 and 0 give a red auto-start row, a gray float-window row,
        // a hidden notice row and a red fast row, so the count shows 2. Hidden rows never count,
        // and nothing here makes a hidden row visible again.
        unopenedCount = 0;
        if (toPermissionState(autoStartStatus) == 0) {
            autoStartIv.setBackground(getResources().getDrawable(AppResources.drawable2.red_btn_bg_shape));
            autoStartIv.setTextColor(getResources().getColor(R.color.permission_state_off_text));
            autoStartIv.setText("");
            unopenedCount++;
        } else if (toPermissionState(autoStartStatus) == 2) {
            autoStartLl.setVisibility(View.GONE);
        } else {
            autoStartIv.setBackground(getResources().getDrawable(AppResources.drawable2.gray_btn_bg_shape));
            autoStartIv.setTextColor(getResources().getColor(R.color.permission_state_on_text));
            autoStartIv.setText("");
        }

        // noticeIv is bound to the float_window_iv view and floatWindowIv to notice_iv. So
        // floatWindowStatus styles noticeIv here, and noticeStatus styles floatWindowIv below.
        if (toPermissionState(floatWindowStatus) == 0) {
            noticeIv.setBackground(getResources().getDrawable(AppResources.drawable2.red_btn_bg_shape));
            noticeIv.setTextColor(getResources().getColor(R.color.permission_state_off_text));
            noticeIv.setText("");
            unopenedCount++;
        } else if (toPermissionState(floatWindowStatus) == 2) {
            floatWindowLl.setVisibility(View.GONE);
        } else {
            noticeIv.setBackground(getResources().getDrawable(AppResources.drawable2.gray_btn_bg_shape));
            noticeIv.setTextColor(getResources().getColor(R.color.permission_state_on_text));
            noticeIv.setText("");
        }

        if (toPermissionState(noticeStatus) == 0) {
            floatWindowIv.setBackground(getResources().getDrawable(AppResources.drawable2.red_btn_bg_shape));
            floatWindowIv.setTextColor(getResources().getColor(R.color.permission_state_off_text));
            floatWindowIv.setText("");
            unopenedCount++;
        } else if (toPermissionState(noticeStatus) == 2) {
            noticeLl.setVisibility(View.GONE);
        } else {
            floatWindowIv.setBackground(getResources().getDrawable(AppResources.drawable2.gray_btn_bg_shape));
            floatWindowIv.setTextColor(getResources().getColor(R.color.permission_state_on_text));
            floatWindowIv.setText("");
        }

        if (toPermissionState(fastStatus) == 0) {
            fastIv.setBackground(getResources().getDrawable(AppResources.drawable2.red_btn_bg_shape));
            fastIv.setTextColor(getResources().getColor(R.color.permission_state_off_text));
            fastIv.setText("");
            unopenedCount++;
        } else if (toPermissionState(fastStatus) == 2) {
            fastLl.setVisibility(View.GONE);
        } else {
            fastIv.setBackground(getResources().getDrawable(AppResources.drawable2.gray_btn_bg_shape));
            fastIv.setTextColor(getResources().getColor(R.color.permission_state_on_text));
            fastIv.setText("");
        }

        perNumTv.setText(unopenedCount + "");

        // The broadcast, with AppInfo.SHOW_PERMISSION_RECEIVER_KEY as its action, goes out on
        // every refresh that counts zero, not only the first.
        if (unopenedCount == 0) {
            Intent intent = new Intent();
            intent.setAction(AppInfo.SHOW_PERMISSION_RECEIVER_KEY);
            sendBroadcast(intent);
        }
        Log.e("resulti", autoStartStatus + "" + floatWindowStatus + "" + noticeStatus + "" + fastStatus);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == AppResources.id2.back_ll) {
            finish();

        } else if (id == AppResources.id2.auto_start_ll) {
            try {
                // Rows that are on or hidden ignore taps. Only an off row reports the click with
                // its id and asks AuthGuider to open it.
                if (toPermissionState(autoStartStatus) == 0) {
                    StatsReporter.reportQx(activity, "show", "11");
                    permissionHelper.openPermission(11);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else if (id == AppResources.id2.float_window_ll) {
            try {
                if (toPermissionState(floatWindowStatus) == 0) {
                    StatsReporter.reportQx(activity, "show", "5");
                    permissionHelper.openPermission(5);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else if (id == AppResources.id2.notice_ll) {
            try {
                if (toPermissionState(noticeStatus) == 0) {
                    StatsReporter.reportQx(activity, "show", "28");
                    permissionHelper.openPermission(28);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else if (id == AppResources.id2.fast_ll) {
            try {
                if (toPermissionState(fastStatus) == 0) {
                    StatsReporter.reportQx(activity, "show", "24");
                    permissionHelper.openPermission(24);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    private void showMessageDelayed(String s) {
        // The text travels as a what == 1 message, which toastHandler shows after 500 ms.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = s;
        toastHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Only permitMsg is used: StringResolver resolves it, and the result is queued for the delayed
     * toast.
     */
    private AuthGuider.PermissionListener mPermissionListener = new AuthGuider.PermissionListener() {
        @Override
        public void onPermissionChanged(int result, int permitResult, String permitMsg) {
            String showMsg = formatter.getLocalizedString(permitMsg);
            showMessageDelayed(showMsg);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages may contain the two characters backslash and n; these become real line
            // breaks before the toast is shown.
            if (msg.what == 1 && msg.obj instanceof String) {
                String message = (String) msg.obj;
                message = message.replace("\\n", "\n");
                Toast.makeText(UnopenPermissActivity.this, message, Toast.LENGTH_SHORT).show();

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 0: 需要开启，1: 已处理，2: 无需显示
    private int toPermissionState(int quickerPermissionState) {
        // Example: raw 3 or 8 maps to 0 (off), 4 maps to 1 and 6 maps to 2. An unlisted value such
        // as 7 falls through to 1, so an unknown state is shown as on.
        if (quickerPermissionState == 2
                || quickerPermissionState == 3
                || quickerPermissionState == 5
                || quickerPermissionState == 8)
            return 0;
        else if (quickerPermissionState == 0
                || quickerPermissionState == 1
                || quickerPermissionState == 4) return 1;
        else if (quickerPermissionState == 6) return 2;
        else return 1;
    }
}
