/*
 * Lets the user toggle the charge screen and its extras: each row switch is set from stored state
 * in onCreate and flipped in onClick, which writes the new value back. The main switch is kept
 * through PrefsUtil under SP_CHARGE_SCREEN_SWITCH, defaulting to on; the other rows go through
 * ChargeSwitches. Outside extended mode only the main row is visible; in extended mode the full
 * alert and news rows appear while wifi stays hidden. Started activities open without transition
 * animation.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.content.ChargeContentFragment;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.CommonListRowSwitcher;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeSwitches;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeUtils;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.ErrorToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 充电锁屏设置界面
 */
public class SettingActivity extends Activity implements View.OnClickListener {
    private CommonListRowSwitcher chargeSwitch;
    private CommonListRowSwitcher mandianSwitch;
    private CommonListRowSwitcher newsSwitch;
    private CommonListRowSwitcher wifiSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(ResourceIds.LayoutRes2.settingactivity);
        // Any failure finding or casting a row is printed and stops setup at that point;
        // updateSwitchVisibility runs only if every row was set up.
        try {
            //充电屏锁主开关
            chargeSwitch = (CommonListRowSwitcher) findViewById(ResourceIds.Id.charge_switch);
            chargeSwitch.setTitleText(getString(ResourceIds.StringRes2.charge_switch_title));
            chargeSwitch.setOnClickListener(this);
            // The stored value defaults to true, so the charge screen counts as on until the user
            // turns it off.
            chargeSwitch.setChecked((boolean) PrefsUtil.getPref(this, "SP_CHARGE_SCREEN_SWITCH", true));
            //满电提醒开关
            mandianSwitch = (CommonListRowSwitcher) findViewById(ResourceIds.Id.mandian_switch);
            mandianSwitch.setTitleText(getString(ResourceIds.StringRes2.mandian_switch_title));
            mandianSwitch.setOnClickListener(this);
            mandianSwitch.setChecked(ChargeSwitches.isFullAlertEnabled());
            //wifi开关
            wifiSwitch = (CommonListRowSwitcher) findViewById(ResourceIds.Id.wifi_switch);
            wifiSwitch.setTitleText(ResourceIds.StringRes2.wifi_switcher);
            wifiSwitch.setOnClickListener(this);
            wifiSwitch.setChecked(ChargeSwitches.isWifiEnabled());
            //新闻、广告开关
            newsSwitch = (CommonListRowSwitcher) findViewById(ResourceIds.Id.news_switch);
            newsSwitch.setOnClickListener(this);
            newsSwitch.setTitleText(ResourceIds.StringRes2.ad_switcher_title);
            newsSwitch.setChecked(ChargeSwitches.isMainpageAdEnabled());
            updateSwitchVisibility();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateSwitchVisibility() {
        if (!ChargeUtils.isExtendedMode()) {
            mandianSwitch.setVisibility(View.GONE);
            newsSwitch.setVisibility(View.GONE);
            wifiSwitch.setVisibility(View.GONE);
        } else {
            mandianSwitch.setOnClickListener(this);
            mandianSwitch.setVisibility(View.VISIBLE);
            newsSwitch.setVisibility(View.VISIBLE);
            wifiSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch reads the old checked state before flipping it, so the old value decides
        // the action: a checked main switch becomes unchecked, reports close and stores false.
        int i = v.getId();
        if (i == ResourceIds.Id.charge_switch) {
            boolean checked = chargeSwitch.isChecked();
            chargeSwitch.setChecked(!checked);
            if (checked) {
                StatsReporter.reportMore(this, "close", "chongdian");
            } else {
                StatsReporter.reportMore(this, "open", "chongdian");
            }
            PrefsUtil.putPref(this, "SP_CHARGE_SCREEN_SWITCH", !checked);

        } else if (i == ResourceIds.Id.mandian_switch) {
            boolean isChecked = mandianSwitch.isChecked();
            mandianSwitch.setChecked(!isChecked);
            //满电提醒开关
            if (!isChecked) {//开关变为打开状态
                // Turning the alert on also shows a toast and applies the setting; turning it off
                // only clears the stored switch.
                ChargeSwitches.enableFullAlertSwitch();
                ErrorToastUtils.show(this, ResourceIds.StringRes2.mandian_toast, Toast.LENGTH_SHORT);
                ChargeUtils.applyFullAlertSetting(this);
            } else {
                ChargeSwitches.disableFullAlertSwitch();
            }
        } else if (i == ResourceIds.Id.wifi_switch) {
            boolean isChecked = wifiSwitch.isChecked();
            wifiSwitch.setChecked(!isChecked);
            ChargeSwitches.setWifiSwitch(!isChecked);
        } else if (i == ResourceIds.Id.news_switch) {
            //首页新闻、广告开关
            boolean isChecked = newsSwitch.isChecked();
            newsSwitch.setChecked(!isChecked);
            // Stores today's day of month as the main-page date whichever way the switch moves.
            ChargeSwitches.setMainpageDate(getCurrentDay());
            // ChargeContentFragment.state picks which stored switch the row drives: 1 writes the
            // news switch, any other value the ad switch; both paths then set the combined news
            // switch.
            if (ChargeContentFragment.state == 1) {
                Map<String, String> params = new HashMap<>();
                ChargeSwitches.setMainpageNewsSwitch(!isChecked);
                if (!isChecked) {
                    params.put("action", "open");
                } else {
                    params.put("action", "close");
                }
            } else {
                Map<String, String> params = new HashMap<>();
                ChargeSwitches.setMainpageAdSwitch(!isChecked);
                if (!isChecked) {
                    params.put("action", "open");
                } else {
                    params.put("action", "close");
                }
            }

            //新闻广告开关
            ChargeSwitches.setNewsNewSwitch(!isChecked);
        }
    }

    /**
     * Calendar.DATE is the day of the month, 1–31, in the default time zone, so the same value
     * recurs every month.
     */
    private long getCurrentDay() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        return calendar.get(Calendar.DATE);
    }

    /**
     * Every startActivity(Intent) from this screen passes zero animations, so the new activity
     * appears without transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }


    /**
     * Reports set_close and finishes instead of calling super.
     */
    @Override
    public void onBackPressed() {
        StatsReporter.reportChargeScreen(this, "set_close", "", "");
        finish();
    }
}
