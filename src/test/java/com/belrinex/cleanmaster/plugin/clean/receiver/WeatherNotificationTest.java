/*
 * Tests the persistent weather notification and the hourly forecast popup in a Robolectric app,
 * with a local server started before each test. Service starts are read from the application's
 * started-service queue. Activity starts are read from the started-activity queue, and the last
 * matching popup intent is kept in a field. The notification test creates NotificationService
 * itself and hands its binder to the app's connection, then polls until the notification shows the
 * saved city's temperature. The alarm tests find the scheduled ACTION_ALARM_END_TIME alarm and
 * fire its PendingIntent directly. They differ only in whether the time-range prefs include the
 * current hour.
 */
package com.belrinex.cleanmaster.plugin.clean.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.plugin.weather.dialog.WeatherNoticeDialogActivity;
import com.belrinex.plugin.weather.setting.city.CitySpHelper;
import com.belrinex.weather.notification.NotificationService;
import com.gardetro.device.PrefsUtil;
import com.gardetro.weatherwhole.AppDriver;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;

import example.server.AppServer;

/**
 * The persistent weather notification and the hourly forecast popup, started as the app starts
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        AppServer.start();
    }

    private Notification shown() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with the service's id has been posted.
        return shadowOf(nm).getNotification(NotificationService.NOTIFICATION_ID);
    }

    /**
     * The custom content view is inflated into a throwaway FrameLayout so that its text can be
     * read. The method returns null until a notification with a content view exists, which lets
     * waitFor keep polling.
     */
    private String shownTemperature() {
        Notification n = shown();
        if (n == null || n.contentView == null) {
            return null;
        }
        TextView t = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.temperature);
        return t.getText().toString();
    }

    @Test
    public void withTheSwitchOnTheNotificationShowsTheCurrentCitysTemperature() throws Exception {
        // the app's start asked for the notification service
        Intent started = startedService("com.belrinex.weather.action.PERSISTENT_NOTIFICATION");
        assertNotNull(started);
        // Saving Shanghai's city code as the local city makes the service show that city's weather
        // file.
        CitySpHelper.saveLocalCity("上海", "101020100");
        // Android creates the service and hands its binder to the app's connection
        NotificationService service = Robolectric.buildService(NotificationService.class, started).create().get();
        WeatherNotificationService connection = WeatherNotificationService.getInstance();
        ComponentName name = new ComponentName(app, NotificationService.class);
        // Disconnecting first means the connection switches to the freshly created service's
        // binder and drops any earlier one.
        connection.onServiceDisconnected(name);
        connection.onServiceConnected(name, service.onBind(started));

        String expected = new JsonParser().parse(AppServer.data("weather/city/101020100.json")).getAsJsonObject()
                .getAsJsonObject("real").get("temperature").getAsString() + "°";
        AppDriver.waitFor(() -> expected.equals(shownTemperature()));
    }

    @Test
    public void withTheSwitchOffNoServiceStarts() {
        // Drains the services started during app start, so only the start triggered by the call
        // below is checked.
        while (shadowOf(app).getNextStartedService() != null) {
            // the app's own start
        }
        PrefsUtil.putPref(app, "SP_LONG_NOTICATION", false);
        WeatherNotificationService.startNotification();
        assertNull(startedService("com.belrinex.weather.action.PERSISTENT_NOTIFICATION"));
    }

    /**
     * Consumes started services until one has the given action. Non-matching intents are removed
     * on the way and cannot be found by a later call.
     */
    private Intent startedService(String action) {
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** The forecast popup among the activities started so far, or null. */
    private Intent startedPopup() {
        // Drains all started activities and keeps the last popup intent it sees. Because the
        // result is stored in the popup field, a second call still returns it after the queue has
        // been emptied.
        Intent i;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && WeatherNoticeDialogActivity.class.getName().equals(i.getComponent().getClassName())) {
                popup = i;
            }
        }
        return popup;
    }

    /**
     * Starts as null for each test, because JUnit creates a new instance for every test.
     */
    private Intent popup;

    /** Fires the hourly alarm the way the alarm manager would. */
    private void fireHourlyAlarm() throws Exception {
        // The last scheduled alarm whose saved intent has the hourly action is chosen; if none
        // exists, the test fails with a message.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if ("ACTION_ALARM_END_TIME".equals(i.getAction())) {
                alarm = a;
            }
        }
        assertNotNull("the app sets the hourly alarm", alarm);
        alarm.operation.send();
    }

    @Test
    public void theHourlyAlarmInsideTheWindowOpensTheForecastPopup() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window is set to start and end at the current hour, so the alarm fires inside it. At
        // hour 0 the stored prefs are left unchanged.
        if (hour > 0) {
            PrefsUtil.putPref(app, "KEY_TIME_RANGE_START", hour);
            PrefsUtil.putPref(app, "KEY_TIME_RANGE_END", hour);
        }
        fireHourlyAlarm();
        AppDriver.waitFor(() -> startedPopup() != null);
        // This call returns the popup stored in the field by the waitFor poll, even though the
        // activity queue has already been drained.
        assertEquals("明天有雨，出门记得带伞。", startedPopup().getStringExtra("massage"));
    }

    @Test
    public void theHourlyAlarmOutsideTheWindowDoesNotOpenIt() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Picks a window one hour away from now: hour 10 gives 11, while hour 23 gives 1 instead
        // of 0.
        int other = hour == 23 ? 1 : hour + 1;
        PrefsUtil.putPref(app, "KEY_TIME_RANGE_START", other);
        PrefsUtil.putPref(app, "KEY_TIME_RANGE_END", other);
        fireHourlyAlarm();
        // The test gives the popup about 2 simulated seconds of looper time, with short real
        // sleeps for background work, before concluding that none was opened.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(startedPopup());
    }
}
