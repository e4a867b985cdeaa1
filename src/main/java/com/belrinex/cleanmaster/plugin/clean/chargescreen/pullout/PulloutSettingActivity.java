/*
 * A settings page with a single on/off image bound to the boolean pref "SP_PULL_OUT_SWITCH", which
 * defaults to true when it has not been stored. Each tap flips the stored value, reads it back to
 * pick the image and reports an "open" or "close" event. The back icon and the back key both
 * finish the page, and every transition request is forced to have no animation.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

/**
 * 拔电开关设置页面
 */
public class PulloutSettingActivity extends Activity {

    private ImageView switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.activity_pullout_setting);
        switchButton = (ImageView) findViewById(ResourceIds.Id.iv_switch_btn);
        // The pref defaults to true, so the switch starts "on" until it is first turned off.
        boolean switchFlag = (Boolean) PrefsUtil.getPref(this, "SP_PULL_OUT_SWITCH", true);
        if (!switchFlag) {
            switchButton.setImageResource(ResourceIds.Drawable2.pullout_setting_off_btn);
        } else {
            switchButton.setImageResource(ResourceIds.Drawable2.pullout_setting_on_btn);
        }
        switchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads, flips and reads the value again, so the image and the reported event
                // follow what was actually stored.
                boolean switch_flag = (Boolean) PrefsUtil.getPref(PulloutSettingActivity.this, "SP_PULL_OUT_SWITCH", true);
                PrefsUtil.putPref(PulloutSettingActivity.this, "SP_PULL_OUT_SWITCH", !switch_flag);

                switch_flag = (Boolean) PrefsUtil.getPref(PulloutSettingActivity.this, "SP_PULL_OUT_SWITCH", true);
                if (!switch_flag) {
                    StatsReporter.reportMore(PulloutSettingActivity.this, "close", "badian");
                    switchButton.setImageResource(ResourceIds.Drawable2.pullout_setting_off_btn);
                } else {
                    StatsReporter.reportMore(PulloutSettingActivity.this, "open", "badian");
                    switchButton.setImageResource(ResourceIds.Drawable2.pullout_setting_on_btn);
                }
            }
        });

        findViewById(ResourceIds.Id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports a "set_close" event before finishing.
                StatsReporter.reportChargeSuccess(PulloutSettingActivity.this, "set_close", "", "");
                closeActivity();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; closeActivity calls finish again on the same
        // activity.
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Every call, from any caller, ignores its arguments and requests no enter or exit animation.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        /**设置Activity的进入退出动画*/
        super.overridePendingTransition(0, 0);
    }

    private void closeActivity() {
        this.finish();
    }
}
