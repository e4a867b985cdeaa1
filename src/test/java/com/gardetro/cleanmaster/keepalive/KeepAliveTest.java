/*
 * Checks what the app's start leaves on the Robolectric device: four pending jobs served by
 * KeepAliveService and a started HelpLongRunningService. The test then runs that service, and
 * UpdateNotifService, through create and startCommand. It looks for each one's alarm by the action
 * of its PendingIntent.
 */
package com.gardetro.cleanmaster.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.gardetro.cleanmaster.keepalive.jobscheduler.KeepAliveService;
import com.gardetro.cleanmaster.utils.service.HelpLongRunningService;
import com.gardetro.cleanmaster.utils.service.UpdateNotifService;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The app's start schedules the keep-alive jobs and starts the core service; each service arms its alarm. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True when any scheduled alarm's PendingIntent carries an intent with this action; alarms
     * with no PendingIntent are skipped.
     */
    private static boolean armed(String action) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStartSchedulesTheJobsAndTheServicesArmTheirAlarms() {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job ids 203 to 206 inclusive, four in all, and each must point at KeepAliveService.
        for (int id = 203; id <= 206; id++) {
            JobInfo job = jobs.getPendingJob(id);
            assertNotNull("job " + id, job);
            assertEquals(KeepAliveService.class.getName(), job.getService().getClassName());
        }

        // The intent the app start used is fed back to the service so it gets the same extras;
        // null would mean the service was never started.
        Intent core = AppDriver.startedService(HelpLongRunningService.class);
        assertNotNull(core);
        Robolectric.buildService(HelpLongRunningService.class, core).create().startCommand(0, 1);
        assertTrue(armed("com.smile.notification.messaging.help.scan"));

        Robolectric.buildService(UpdateNotifService.class).create().startCommand(0, 1);
        assertTrue(armed("com.smile.notification.messaging.mem.scan"));
    }
}
