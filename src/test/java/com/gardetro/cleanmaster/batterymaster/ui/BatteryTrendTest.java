/*
 * Feeds the battery manager three hourly levels, 80, 74 and 70. It then opens the scan page and
 * checks that the select screen shows the trend chart and the remaining time split into hours and
 * minutes.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.utils.BatteryTaskManager;
import com.gardetro.cleanmaster.batterymaster.utils.ModeTool;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The battery trend: levels seen hour by hour become the select screen's chart, shown with the
 * time the battery has left. (The trend's clock is the sandbox's, hence the instrumented package.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.gardetro.cleanmaster.batterymaster.utils")
public class BatteryTrendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Posts a sticky battery broadcast with the level out of 100 and has BatteryTaskManager
     * refresh so it reads that level. It then moves the clock one hour so the next reading falls
     * in a new hour.
     */
    private void batteryAt(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BatteryTaskManager.getInstance().refresh();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    @Test
    public void hourlyLevelsShowAsChartWithRemainingTime() {
        batteryAt(80);
        batteryAt(74);
        batteryAt(70);
        AppDriver driver = new AppDriver().start(new Intent(app, ScanAppActivity.class)).run(500);

        SelectActivity select = (SelectActivity) driver.top();
        assertEquals(View.VISIBLE, select.findViewById(R.id.line_graphic).getVisibility());
        // The expected value comes from ModeTool itself, so the test checks the split, not the
        // estimate: 135 minutes would show as "2" hours and "15" minutes.
        long minutes = new ModeTool(app).getRemainingTime();
        assertEquals(String.valueOf(minutes / 60), ((TextView) select.findViewById(R.id.power_percent_hour)).getText().toString());
        assertEquals(String.valueOf(minutes % 60), ((TextView) select.findViewById(R.id.power_percent_minite)).getText().toString());
    }
}
