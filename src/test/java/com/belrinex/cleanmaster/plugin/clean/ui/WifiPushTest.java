/*
 * Checks the Wi-Fi push notification. connectWifi sends a connected Wi-Fi network-state broadcast
 * and drains the main looper, and the tests then read Robolectric's shadow NotificationManager.
 * setUp first moves the clock past the uptime delay and opens the daily window from midnight,
 * without which no push would post. The first test checks that a second connection posts nothing
 * and that the push's content intent starts SplashActivity with type wifiPushClick. The second
 * test checks that a window shrunk to one second suppresses the push.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.gardetro.cleanmaster.ui.SplashActivity;
import com.gardetro.device.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A Wi-Fi connection posts the Wi-Fi push once per gap; tapping it opens the app through the splash. */
@RunWith(RobolectricTestRunner.class)
public class WifiPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // the pushes wait for 30 minutes of uptime and keep to their daily window
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        // Only the start of the window is set here, to the start of the day.
        PrefsUtil.putPref(app, "SP_PUSH_START_TIME", "00:00:00");
    }

    private void connectWifi() {
        // A TYPE_WIFI NetworkInfo whose state and detailed state are both CONNECTED, with
        // available set to true.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // Broadcasts are delivered on the main looper, so it is idled before any notification is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectingPushesOnceAndTheTapOpensTheSplash() throws Exception {
        connectWifi();
        // The push is expected under id 1001, the same id that is cancelled below.
        Notification push = shadowOf(notifications).getNotification(1001);
        assertEquals(1, shadowOf(notifications).size());

        // Cancelling first means the zero count below can only come from the second connection
        // posting nothing, not from the first push still being listed.
        notifications.cancel(1001);
        connectWifi();
        assertEquals(0, shadowOf(notifications).size());

        // The PendingIntent kept from the first push is still sent after its notification was
        // cancelled.
        push.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("wifiPushClick", started.getStringExtra("type"));
    }

    @Test
    public void aPushOutsideTheDailyWindowWaits() {
        // Start and end both at 23:59:59 leave a one-second window, so the connection falls
        // outside it and nothing is posted.
        PrefsUtil.putPref(app, "SP_PUSH_START_TIME", "23:59:59");
        PrefsUtil.putPref(app, "SP_PUSH_END_TIME", "23:59:59");
        connectWifi();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
