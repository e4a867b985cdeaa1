/*
 * Checks the unplug reminder in a Robolectric app. A power-disconnected broadcast starts the
 * reminder activity, which shows the faked battery capacity of 42. Its settings icon starts the
 * setting page, whose switch is clicked. After that the next unplug broadcast must start no
 * activity. Each page is built from the intent the previous step started, so the steps have to run
 * in this order.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout.PulloutRemindActivity;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout.PulloutSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import example.server.AppServer;

/** Unplugging shows the reminder with the battery level; its switch turned off stops the next one. */
@RunWith(RobolectricTestRunner.class)
public class PulloutRemindTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the activity the disconnect broadcast started, or null when none was started.
     */
    private Intent unplug() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void unplugShowsLevelAndItsSwitchStopsTheNextOne() {
        AppServer.start();
        // The reminder reads this BatteryManager capacity, so 42 here is the number it must show.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        Intent started = unplug();
        assertEquals(PulloutRemindActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the intent the receiver started, so any extras the receiver
        // added reach it.
        ActivityController<PulloutRemindActivity> remind = Robolectric.buildActivity(PulloutRemindActivity.class, started).setup();
        // The expected text is the app's own pull-out capacity string formatted with 42, so the
        // test does not depend on the wording.
        assertEquals(app.getString(R.string.pullout_capacity_tip, 42),
                ((android.widget.TextView) remind.get().findViewById(R.id.tv_remaining_capacity)).getText().toString());

        remind.get().findViewById(R.id.iv_setting).performClick();
        // The settings page is started by the reminder activity, so it is taken from that
        // activity's shadow rather than from the application's.
        Intent settingIntent = shadowOf(remind.get()).getNextStartedActivity();
        remind.pause().stop().destroy();
        ActivityController<PulloutSettingActivity> setting = Robolectric.buildActivity(PulloutSettingActivity.class, settingIntent).setup();
        setting.get().findViewById(R.id.iv_switch_btn).performClick();
        setting.pause().stop().destroy();
        // Null means the unplug broadcast started no reminder after the switch was clicked.
        assertNull(unplug());
    }
}
