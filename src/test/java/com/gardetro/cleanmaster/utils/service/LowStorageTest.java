/*
 * Robolectric tests for the scheduled check. LongRunningService is started before each test to set
 * its alarms, and fake memory figures are put on the shadow ActivityManager. The alarm's broadcast
 * is then sent by hand to see whether MemEnoughDialogActivity opens. A third test checks that a
 * scan time already past is moved into the future.
 */
package com.gardetro.cleanmaster.utils.service;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.gardetro.cleanmaster.ui.MemEnoughDialogActivity;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.weatherwhole.AppDriver;

import example.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The daily alarm's check opens the low-storage popup only under the configured threshold. */
@RunWith(RobolectricTestRunner.class)
public class LowStorageTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppServer.start();
        allowStorage();
        // Starting the service here schedules the alarm that the first test expects to find.
        Robolectric.buildService(LongRunningService.class).create().startCommand(0, 1);
    }

    private void memory(long availMb, long totalMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Shifting left by 20 turns MB into bytes, so 300 becomes 314,572,800.
        info.availMem = availMb << 20;
        info.totalMem = totalMb << 20;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void lowFreeSpaceOpensThePopupAtTheDailyAlarm() {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // 300 of 4096 MB free, about 7 %, must open the popup, while 3000 of 4096, about 73 %,
        // must not.
        memory(300, 4096);
        // Sends the alarm's own action instead of waiting for the alarm to fire.
        app().sendBroadcast(new Intent("com.smile.notification.messaging.scan"));
        driver.run(300);
        assertEquals(MemEnoughDialogActivity.class.getName(), driver.top().getClass().getName());
    }

    @Test
    public void enoughFreeSpaceOpensNothing() {
        memory(3000, 4096);
        app().sendBroadcast(new Intent("com.smile.notification.messaging.scan"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // If nothing is started after the looper idles, no popup opened.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aPassedScanTimeMovesTheAlarmAhead() {
        PrefUtils.put(app(), "SP_NEXT_SCAN_TIME", System.currentTimeMillis() - 1000);
        // The service is started a second time after the stored time is set one second in the
        // past. The scan alarm must then trigger later than now.
        Robolectric.buildService(LongRunningService.class).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        long scanAt = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> "com.smile.notification.messaging.scan".equals(shadowOf(a.operation).getSavedIntent().getAction()))
                .findFirst().get().triggerAtTime;
        assertTrue(scanAt > System.currentTimeMillis());
    }
}
