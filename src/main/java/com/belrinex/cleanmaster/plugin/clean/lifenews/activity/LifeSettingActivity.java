/*
 * Settings screen that switches the lock-screen briefing on or off.
 * LockScreenBriefingUtil.isLockScreenEnabled decides both the label and what a click does: when
 * the briefing is enabled, a click opens a non-cancelable confirmation dialog, and when it is
 * disabled, it turns the briefing on at once. Each change first sends a WeatherCache request
 * carrying the device IMEI and a flag, 0 to turn on and 1 to turn off. The flag is written to the
 * "SP_LOCKSCREE_IS_OFF" preference and the label refreshed only when that request gets an HTTP
 * response, whatever its status; a network failure changes nothing.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.AppInfo;
import com.gardetro.device.PrefsUtil;
import com.gardetro.cleanmaster.batterymaster.utils.CommonDialogTwo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.CommonTitleBar;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseFragmentActivity;
import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.plugin.weather.model.BaseNetData;
import com.belrinex.plugin.weather.model.WeatherCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LifeSettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private TextView feedBackView;
    private TextView closeSettingView;

    /**
     * Last dialog built by showCloseDialog; it is assigned only when the activity is not
     * finishing.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_setting_life);
        initViews();
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(ResourceIds.id.title_bar);
        titleBar.setTitle("");
        feedBackView = (TextView) findViewById(ResourceIds.id.tv_feed_back);
        closeSettingView = (TextView) findViewById(ResourceIds.id.tv_close_setting);
        // The feedback entry gets the click listener but is hidden straight after, and onClick
        // takes no action for its id.
        feedBackView.setOnClickListener(this);
        closeSettingView.setOnClickListener(this);
        feedBackView.setVisibility(View.GONE);
        // Must run after the views are found, because it writes to closeSettingView.
        updateSettingText();
    }

    /**
     * 更新“关闭”或“开启”文案
     */
    private void updateSettingText() {
        // The label is chosen from the live enabled state, and both network callbacks call this
        // again so the text follows each successful toggle.
        if (LockScreenBriefingUtil.isLockScreenEnabled()) {
            closeSettingView.setText("");
        } else {
            closeSettingView.setText("\u5f00\u542f\u65e9\u5b89\u95ee\u5019");
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In effect only the close/open entry acts, because the first test adds nothing unless the
        // two ids are equal. An enabled briefing needs confirmation before it is turned off, while
        // a disabled one is turned on with no dialog.
        if (id != ResourceIds.id.tv_feed_back && id == ResourceIds.id.tv_close_setting) {
            StatsReporter.reportEvent("setting_click", "");
            if (LockScreenBriefingUtil.isLockScreenEnabled()) {
                showCloseDialog();
            } else {
                openLifeNews();
            }
        }
    }

    private void openLifeNews() {
        // Flag 0 asks the server side to turn the briefing on.
        WeatherCache.getInstance().fetchBaseData(AppInfo.getImei((Context) activity), 0)
                .enqueue(new Callback<BaseNetData>() {
                    @Override
                    public void onResponse(Call<BaseNetData> call, Response<BaseNetData> response) {
                        // Runs for any HTTP response, because the status is not checked, so a
                        // server error still stores 0 and refreshes the label.
                        PrefsUtil.putPref(LifeSettingActivity.this, "SP_LOCKSCREE_IS_OFF", 0);
                        updateSettingText();
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                        StatsReporter.reportEvent("setting_open", "");
                    }

                    @Override
                    public void onFailure(Call<BaseNetData> call, Throwable t) {
                        // On a network failure only a toast is shown, so the preference and label
                        // keep their old state.
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showCloseDialog() {
        // The positive button only dismisses, and it is the negative button that turns the
        // briefing off.
        CommonDialogTwo.ButtonClickListener buttonListener = new CommonDialogTwo.ButtonClickListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(final DialogInterface dialog) {
                // Flag 1 asks to turn the briefing off; the dialog stays open until the callback
                // dismisses it.
                WeatherCache.getInstance().fetchBaseData(AppInfo.getImei((Context) activity), 1)
                        .enqueue(new Callback<BaseNetData>() {
                            @Override
                            public void onResponse(Call<BaseNetData> call, Response<BaseNetData> response) {
                                PrefsUtil.putPref(LifeSettingActivity.this, "SP_LOCKSCREE_IS_OFF", 1);
                                updateSettingText();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                StatsReporter.reportEvent("setting_close", "");
                                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFailure(Call<BaseNetData> call, Throwable t) {
                                // On failure the dialog is left open, so the user can retry or
                                // cancel with the positive button.
                                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        };

        // Because setCancelable(false) is set, back presses and outside touches do not close the
        // dialog and only its buttons do.
        CommonDialogTwo.Builder builder = new CommonDialogTwo.Builder(this)
                .setTitle(getString(ResourceIds.string.life_close))
                .setPositiveText(getString(ResourceIds.string.life_close_cancel))
                .setNegativeText(getString(ResourceIds.string.life_close_leave))
                .setActionListener(buttonListener)
                .setCancelable(false);

        // Showing a dialog for an activity that is finishing can fail with a window-token error,
        // so it is built and shown only while the activity is alive.
        if (!isFinishing()) {
            dialog = builder.build();
            dialog.show();
        }
    }

    @Override
    public String getPageName() {
        return "life_setting";
    }
}
