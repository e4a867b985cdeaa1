/*
 * Drives the charge-screen feature through broadcasts in a Robolectric app. The setUp method fakes
 * a battery at 57% on AC power, through both the sticky battery-changed intent and the
 * BatteryManager capacity property. The plugIn helper sends power-connected and returns whatever
 * activity that started. The first test runs the started screen with AppDriver, polling until the
 * weather text arrives, then turns the pager to close it. The second test flips the switch on the
 * settings page first, and then expects no activity from the next plug-in.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.TimeText;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import example.server.AppServer;

/** Plugging in opens the charge screen (level, remaining time, date, weather); sliding closes it; its switch stops it. */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Weather on the charge screen comes from this local server, which is started before every
        // test.
        AppServer.start();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        // The broadcast is sticky, so a later registerReceiver call with a null receiver can read
        // level 57 of scale 100 and the AC plug type.
        app.sendStickyBroadcast(battery);
        // The capacity property is also set to 57, so code reading either the sticky intent or
        // BatteryManager sees the same level.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
    }

    private Intent plugIn() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the broadcast started no activity; the second test relies on that.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void plugInShowsLevelTimeDateAndWeatherAndSlidingCloses() throws Exception {
        Intent started = plugIn();
        assertEquals(ChargeScreenActivity.class.getName(), started.getComponent().getClassName());
        AppDriver driver = new AppDriver().start(started).run(500);
        Activity screen = driver.top();
        List<String> texts = driver.texts();
        // The weather line arrives asynchronously from the server. The loop polls in 100 ms steps
        // for up to 5 seconds, running the app each time. It stops early once the text appears.
        for (long t = 0; t < 5000 && !texts.contains("晴 26°C 北京"); t += 100) {
            Thread.sleep(100);
            texts = driver.run(100).texts();
        }
        assertTrue(texts.toString(), texts.contains("57%"));
        assertTrue(texts.toString(), texts.contains("充电剩余时间:51分钟"));
        assertTrue(texts.toString(), texts.contains(TimeText.getShortDateText().toString()));
        assertTrue(texts.toString(), texts.contains("晴 26°C 北京"));

        ((ViewPager) screen.findViewById(R.id.charge_ex_viewpager_p1)).setCurrentItem(0);
        // The check follows the page change with no looper idle in between, so the screen must
        // start finishing synchronously inside the page change.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchedOffInSettingsTheNextPlugInOpensNothing() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.charge_switch).performClick();
        // The settings page goes through its full teardown before the plug-in, so the switch
        // change is in place when the receiver checks it.
        settings.pause().stop().destroy();
        assertNull(plugIn());
    }
}
