package com.gardetro.cleanmaster.batterymaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.gardetro.cleanmaster.R;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The battery saver's scan and sleep: the scan page lists the running user apps on the select
 * screen, and "one key sleep" stops the chosen ones.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSleepTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.KILL_BACKGROUND_PROCESSES);
        RunningApps.run("com.example.reader", "Reader", 30000);
        RunningApps.run("com.example.music", "Music", 60000);
    }

    private AppDriver scan() {
        return new AppDriver().start(new Intent(app, ScanAppActivity.class).putExtra("startType", "full")).run(1000);
    }

    @Test
    public void scanListsRunningAppsAndOneKeySleepStopsTheChosenOnes() {
        AppDriver driver = scan();
        SelectActivity select = (SelectActivity) driver.top();
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("Reader", "Music")));

        // the user keeps Music awake: a tap takes it off the advised list's selection
        GridView advised = (GridView) select.findViewById(R.id.advise_app_sleep_gridview);
        int music = "Music".equals(((com.gardetro.cleanmaster.batterymaster.utils.SelectAppInfo) advised.getItemAtPosition(0)).appName) ? 0 : 1;
        advised.performItemClick(advised.getChildAt(music), music, 0);
        select.findViewById(R.id.onekey_opt_btn).performClick();
        driver.run(500);

        assertFalse(RunningApps.isRunning("com.example.reader"));
        assertTrue(RunningApps.isRunning("com.example.music"));
        assertTrue(driver.top() instanceof NoSleepAppActivity);
        assertTrue(select.isFinishing());

        // the next scan lists Music among the apps not advised to sleep
        SelectActivity again = (SelectActivity) scan().top();
        GridView notAdvised = (GridView) again.findViewById(R.id.unadvise_app_sleep_gridview);
        assertEquals(1, notAdvised.getCount());
        assertEquals("Music", ((com.gardetro.cleanmaster.batterymaster.utils.SelectAppInfo) notAdvised.getItemAtPosition(0)).appName);
    }
}
