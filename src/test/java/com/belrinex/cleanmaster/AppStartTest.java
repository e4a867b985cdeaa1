/*
 * Checks what starting the application object sets up in a Robolectric process. It checks the
 * broadcast receivers registered for screen-on, power-connected and package-added intents, and the
 * hourly repeating alarm. It also checks the tab config fetched from a local test server and the
 * activation the server records. One local server is started for the whole class. The await helper
 * drives the main looper while polling, because the config fetch finishes asynchronously. The
 * second test swaps one server route for a truncated body, and the finally block always reinstalls
 * the normal routes.
 */
package com.belrinex.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belrinex.cleanmaster.plugin.clean.ui.AppInstallReceiver;
import com.belrinex.cleanmaster.plugin.clean.ui.ChargeScreenReceiver;
import com.belrinex.cleanmaster.plugin.clean.ui.LockScreenReceiver;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.PrefsUtil;

import example.server.AppRoutes;
import example.server.AppServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.Callable;

/** Android starts App: the main-process set-up registers, schedules, activates and fetches config. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Shared by both tests and started once before either runs; the route override in the second
     * test changes it for everyone until it is reinstalled.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    /**
     * Polls up to 100 times. Each round runs pending main-looper work, then waits 50 ms, so it
     * gives up after about 5 seconds. Null means "not yet", so the callable must return null, not
     * false, to keep waiting. On timeout the method returns null, not an exception.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String tabConf() {
        // An empty stored value means no config has been saved yet. It is mapped to null so that
        // await keeps polling.
        String conf = (String) PrefsUtil.getPrefAppContext("KEY_TAB_CONF", "");
        return conf.isEmpty() ? null : conf;
    }

    private static boolean reaches(Application app, String action, Class<? extends BroadcastReceiver> type) {
        Intent intent = new Intent(action);
        // A package-added intent carries a package: URI. Without that data, a filter that declares
        // the package scheme would not match, and the receiver would look unregistered.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            intent.setData(Uri.parse("package:com.example.other"));
        }
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        for (BroadcastReceiver r : receivers) {
            if (type.isInstance(r)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mainProcessSetUpRegistersSchedulesAndStoresTheTabConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);

        assertTrue(reaches(app, Intent.ACTION_SCREEN_ON, LockScreenReceiver.class));
        assertTrue(reaches(app, Intent.ACTION_POWER_CONNECTED, ChargeScreenReceiver.class));
        assertTrue(reaches(app, Intent.ACTION_PACKAGE_ADDED, AppInstallReceiver.class));
        boolean hourly = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // 3600000 ms is one hour. Alarms set with a listener have no PendingIntent, hence the
            // null check. The |= keeps the flag true once any alarm matches.
            hourly |= alarm.operation != null && alarm.getIntervalMs() == 3600000L
                    && "ACTION_ALARM_END_TIME".equals(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(hourly);

        // The app fetches the config from the test server in the background at start, so it is
        // polled rather than read once.
        String conf = await(AppStartTest::tabConf);
        assertNotNull(conf);
        assertTrue(new JSONObject(conf).optString("weather_tab_news_child").contains("weatherwhole"));
        assertTrue(AppRoutes.activations.contains(app.getPackageName()));
    }

    @Test
    public void malformedTabConfigIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the config saved by the normal fetch at app start, which the broken response
        // must not overwrite.
        String stored = await(AppStartTest::tabConf);
        // Requests already logged before this point are ignored. Only a request at index before or
        // later proves that the new fetch reached the server.
        int before = server.received.size();
        // The response cuts off after "data":, so it cannot be parsed as JSON.
        server.route("service.example/fun_conf", req -> "{\"errno\":0,\"data\":");
        try {
            RemoteConfigManager.fetchTabConfig(app);
            await(() -> {
                synchronized (server.received) {
                    // This returns true or null, never false, because await treats only null as
                    // "keep waiting". The lock matches the one the server presumably holds while
                    // appending.
                    return server.received.lastIndexOf("service.example/fun_conf") >= before ? true : null;
                }
            });
            // The request being logged does not mean the response has been handled, so the test
            // gives the app time to parse it before comparing.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(stored, tabConf());
        } finally {
            // Restores the standard routes even if an assertion failed, so later tests get a valid
            // config again.
            AppRoutes.install(server);
        }
    }
}
