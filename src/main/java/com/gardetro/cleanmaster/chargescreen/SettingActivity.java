/*
 * A settings screen with four on/off rows: the charge screen, the full-charge alert, wifi, and
 * news/ads. Each row's state is read from stored settings in onCreate. A tap flips the row and
 * writes the flipped value back. Whether the extra rows are visible depends on
 * ChargeUtils.isManagerEnabled. The news row writes to the news setting or the ad setting, chosen
 * by the static ChargeContentFragment.displayMode.
 */
package com.gardetro.cleanmaster.chargescreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.chargescreen.fragment.ChargeContentFragment;
import com.gardetro.cleanmaster.chargescreen.main.view.CommonListRowSwitcher;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeSettings;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeUtils;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.wxclean.wx.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends Activity implements View.OnClickListener {

    /**
     * onCreate looks up these rows. onClick treats each row's checked state as the current
     * setting, so every row must be loaded from storage before its first tap.
     */
    private CommonListRowSwitcher chargeSwitch;
    private CommonListRowSwitcher mandianSwitch;
    private CommonListRowSwitcher wifiSwitch;
    private CommonListRowSwitcher newsSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(AppResources.LayoutRes2.settingactivity_clean);
        // Any failure while binding rows, including a failed cast or lookup, is printed and
        // swallowed, so the screen still opens with whatever rows were bound before the failure.
        try {
            chargeSwitch = (CommonListRowSwitcher) findViewById(AppResources.IdRes2.charge_switch);
            chargeSwitch.setTitleText(getString(AppResources.StringRes2.charge_switch_title));
            chargeSwitch.setOnClickListener(this);
            // The default is true, so the charge-screen row shows as on when the key has never
            // been written. The cast expects a Boolean to be stored under this key.
            boolean b_ChargeSwitch = (Boolean) PrefUtils.get(SettingActivity.this, "SP_CHARGE_SCREEN_SWITCH", true);
            chargeSwitch.setChecked(b_ChargeSwitch);


            mandianSwitch = (CommonListRowSwitcher) findViewById(AppResources.IdRes2.mandian_switch);
            mandianSwitch.setTitleText(getString(AppResources.StringRes2.mandian_switch_title));
            mandianSwitch.setOnClickListener(this);
            boolean enableFullAlert = ChargeSettings.isFullAlertEnabled();
            mandianSwitch.setChecked(enableFullAlert);

            wifiSwitch = (CommonListRowSwitcher) findViewById(AppResources.IdRes2.wifi_switch);
            wifiSwitch.setTitleText(AppResources.StringRes2.wifi_switcher);
            wifiSwitch.setOnClickListener(this);
            boolean enableWifiAlert = ChargeSettings.isWifiEnabled();
            wifiSwitch.setChecked(enableWifiAlert);

            newsSwitch = (CommonListRowSwitcher) findViewById(AppResources.IdRes2.news_switch);
            newsSwitch.setOnClickListener(this);
            newsSwitch.setTitleText(AppResources.StringRes2.ad_switcher_title);
            newsSwitch.setChecked(ChargeSettings.isMainpageAdEnabled());
            // This runs last because it changes the visibility of rows assigned just above.
            // Calling it earlier would reach fields that are still null.
            updateSwitchVisibility();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据manager返回true或false决定mandianSwitch等switcher是否显示
     */
    private void updateSwitchVisibility() {
        boolean enableManager = ChargeUtils.isManagerEnabled();
        // Example: with the manager off, only the charge-screen row stays on screen. With it on,
        // the full-alert and news rows appear, and the wifi row stays hidden in both cases.
        if (!enableManager) {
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
        // Each branch reads the row's current checked state, flips the row, and then stores the
        // flipped value, so the stored setting matches the row after every tap.
        int clickId = v.getId();
        if (clickId == AppResources.IdRes2.charge_switch) {
            boolean isChargeOpen = chargeSwitch.isChecked();
            chargeSwitch.setChecked(!isChargeOpen);
            // The event describes the action of the tap, not the old state. A row that was on
            // (true) gets turned off, so "close" is reported.
            if (isChargeOpen) {
                StatsReporter.reportMore(this, "close", "chongdian");
            } else {
                StatsReporter.reportMore(this, "open", "chongdian");
            }
            PrefUtils.put(SettingActivity.this, "SP_CHARGE_SCREEN_SWITCH", Boolean.valueOf(!isChargeOpen));
        } else if (clickId == AppResources.IdRes2.mandian_switch) {
            boolean mandianOn = mandianSwitch.isChecked();
            mandianSwitch.setChecked(!mandianOn);
            // Turning the alert on sets the flag, shows a toast and applies the alert. Turning it
            // off only clears the flag.
            if (!mandianOn) {
                ChargeSettings.setFullAlertOn();
                ToastUtils.show(SettingActivity.this, AppResources.StringRes2.mandian_toast, Toast.LENGTH_SHORT);
                ChargeUtils.applyFullAlert(SettingActivity.this);
            } else {
                ChargeSettings.setFullAlertOff();
            }
        } else if (clickId == AppResources.IdRes2.wifi_switch) {
            boolean wifiOn = wifiSwitch.isChecked();
            wifiSwitch.setChecked(!wifiOn);
            ChargeSettings.setWifiEnabled(!wifiOn);
        } else if (clickId == AppResources.IdRes2.news_switch) {
            boolean newsOpen = newsSwitch.isChecked();
            newsSwitch.setChecked(!newsOpen);
            // Today's day of month is stored on every tap, whichever mode is active.
            ChargeSettings.setMainpageDate(getDayOfMonth());
            // A mode of 1 sends the new value to the news setting, and any other mode sends it to
            // the ad setting. The row's starting state in onCreate is always read from the ad
            // setting.
            if (ChargeContentFragment.displayMode == 1) {
                Map map = new HashMap();
                ChargeSettings.setMainpageNewsEnabled(!newsOpen);
                if (!newsOpen) {
                    map.put("action", "open");
                } else {
                    map.put("action", "close");
                }
            } else {
                Map map = new HashMap();
                ChargeSettings.setMainpageAdEnabled(!newsOpen);
                if (!newsOpen) {
                    map.put("action", "open");
                } else {
                    map.put("action", "close");
                }
            }
            // In both modes, the new-news setting also receives the same flipped value.
            ChargeSettings.setNewsNewEnabled(!newsOpen);
        }
    }

    /**
     * Returns the day of the month, 1 to 31, in the default time zone. For example, on the 5th it
     * returns 5, widened to long.
     */
    private long getDayOfMonth() {
        long date = System.currentTimeMillis();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return calendar.get(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from here opens with no enter or exit animation, because 0 is
        // passed for both transitions.
        super.startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The close event is reported, then the activity finishes directly instead of going
        // through the default back handling.
        StatsReporter.reportChargeScreen(SettingActivity.this, "set_close", "", "");
        finish();
    }
}
