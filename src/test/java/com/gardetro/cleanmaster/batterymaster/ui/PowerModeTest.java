/*
 * Checks the power save modes against device settings on Robolectric. setUp puts each setting at a
 * known high value. The smart mode test taps the mode twice and reads the settings after each tap.
 * The custom mode tests tap rows on PowerModeDetailActivity, then open a fresh copy of that screen
 * to see what was saved. ModeTool's remaining-time estimate is read before and after a mode is
 * applied to show that the mode lengthens it.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ListView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.ui.modesetting.ValueItem;
import com.gardetro.cleanmaster.batterymaster.utils.ModeTool;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Save modes: choosing one writes its settings to the device and lengthens the remaining-time
 * estimate; choosing it again puts the earlier settings back; the custom mode screen writes and
 * keeps each switch.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerModeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * Starts from full brightness 255, a 600000 ms (ten minute) screen timeout, and Wi-Fi,
     * Bluetooth and sync all on, so each change a mode makes can be seen.
     */
    @Before
    public void setUp() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        ContentResolver.setMasterSyncAutomatically(true);
    }

    @Test
    public void smartModeWritesItsSettingsAndTappingItAgainRestoresThem() {
        long before = new ModeTool(app).getRemainingTime();
        PowerSaveModeActivity modes = Robolectric.buildActivity(PowerSaveModeActivity.class).setup().get();
        modes.findViewById(R.id.smart_container).performClick();
        // The tap only queues a start of the run screen, and Robolectric does not launch it. The
        // test builds the screen from that queued intent so it can apply the mode.
        Robolectric.buildActivity(PowerSaveModeRunActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // The smart mode sets brightness to 127 and cuts the timeout to 30000 ms, which is 30
        // seconds.
        assertEquals(127, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertTrue(new ModeTool(app).getRemainingTime() > before);

        // A second tap on the same mode, with no run screen built, puts back 255, 600000 ms, Wi-Fi
        // and sync.
        modes.findViewById(R.id.smart_container).performClick();
        assertEquals(255, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void customModeSwitchTurnedOffIsWrittenAndKept() {
        AppDriver driver = new AppDriver().start(new Intent(app, PowerModeDetailActivity.class));
        ListView rows = (ListView) driver.top().findViewById(R.id.p_mode_item_list);
        rows.performItemClick(rows.getChildAt(4), 4, 0); // the Wi-Fi switch
        // The switch writes at once: Wi-Fi goes off, while sync, a row not tapped, stays on.
        assertFalse(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());

        // A second screen built from scratch reads the saved switches, so row 4 stays off and row
        // 6 is still on.
        ListView reopened = (ListView) new AppDriver().start(new Intent(app, PowerModeDetailActivity.class)).top()
                .findViewById(R.id.p_mode_item_list);
        assertFalse(((com.gardetro.cleanmaster.batterymaster.ui.modesetting.SwitchItem) reopened.getItemAtPosition(4)).checked);
        assertTrue(((com.gardetro.cleanmaster.batterymaster.ui.modesetting.SwitchItem) reopened.getItemAtPosition(6)).checked);
    }

    @Test
    public void autoBrightnessOutlastsASwitchTurnedAfterIt() {
        AppDriver driver = new AppDriver().start(new Intent(app, PowerModeDetailActivity.class));
        ListView rows = (ListView) driver.top().findViewById(R.id.p_mode_item_list);
        ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.seekbar_checkbox)).setChecked(true);
        rows.performItemClick(rows.getChildAt(4), 4, 0); // the Wi-Fi switch

        ListView reopened = (ListView) new AppDriver().start(new Intent(app, PowerModeDetailActivity.class)).top()
                .findViewById(R.id.p_mode_item_list);
        assertEquals(-1, ((ValueItem) reopened.getItemAtPosition(0)).value);
    }
}
