/*
 * Shows the single on/off row for the lock-screen page and writes the user's choice through
 * QLockScreenManager.
 */
package com.bralemex.qlockscreen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bralemex.qlockscreen.manager.QLockScreenManager;
import com.bralemex.qlockscreen.view.checkbox.CommonSwitchCheckBox;
import com.bralemex.qlockscreen.view.layout.CommonListRowSwitcher;
import com.gardetro.weatherwhole.R;

/**
 * The lock-screen news switch.
 */
public class QLockSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qlockscreen_setting);
        findViewById(R.id.qlock_back).setOnClickListener(v -> finish());
        CommonListRowSwitcher row = (CommonListRowSwitcher) findViewById(R.id.qlock_switch_row);
        ((TextView) row.findViewById(R.id.common_tv_title)).setText(R.string.qlock_switch_title);
        ((TextView) row.findViewById(R.id.common_tv_summary)).setText(R.string.qlock_switch_summary);
        CommonSwitchCheckBox box = (CommonSwitchCheckBox) row.getCheckBox();
        box.setTextOn(R.string.qlock_on);
        box.setTextOff(R.string.qlock_off);
        // Set before the listener is attached, so showing the current state does not itself call
        // setLockScreenEnabled. The row shows off whenever the host's lockScreenSwitch is off,
        // even if the user never turned it off.
        row.setChecked(QLockScreenManager.getInstance().isLockScreenEnabled());
        // Each toggle stores the off time (or 0 when turned on) and registers or unregisters the
        // screen-on receiver.
        row.setOnCheckedChangedListener(
                (view, isChecked) -> QLockScreenManager.getInstance().setLockScreenEnabled(isChecked));
    }
}
