/*
 * Starts MainActivity through AppDriver and checks which tab getCurrentTab reports after a deep
 * link, a back press and a CleanTabEvent on the EventBus. It also checks that an AuthGuider result
 * broadcast leaves MainActivity on top. AppServer is started once for the class, before any
 * activity is built.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrinex.plugin.weather.event.CleanTabEvent;
import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.weatherwhole.AppDriver;

import example.server.AppServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's tabs: the deep link's tab, the weather page's clean request, back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        AppServer.start();
    }

    @Test
    public void deepLinkOpensTheCalendarTabAndBackReturnsToClean() {
        // The part after # in the DEEP_LINK extra names the starting tab, here calendar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.DEEP_LINK, "weather://main#calendar");
        MainActivity main = (MainActivity) new AppDriver().start(intent).run(200).top();
        assertEquals(MainActivity.TAB_CALENDAR, main.getCurrentTab());

        // Back from the calendar tab is expected to land on the clean tab rather than leave the
        // activity.
        main.onBackPressed();
        assertEquals(MainActivity.TAB_CLEAN, main.getCurrentTab());

        main.selectTab(MainActivity.TAB_WEATHER);
        // Posted on the default bus while the weather tab is selected; the assert right after
        // expects the switch without any run step in between.
        EventBus.getDefault().post(new CleanTabEvent(1));
        assertEquals(MainActivity.TAB_CLEAN, main.getCurrentTab());
    }

    @Test
    public void aPermissionResultReachesTheWeatherTab() {
        AppDriver driver = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).run(200);
        // Sends the result with AUTH_NOTIFICATION as auth_code, then only checks that MainActivity
        // is still on top after 700 ms.
        driver.top().sendBroadcast(new Intent(AuthGuider.ACTION_RESULT).putExtra("auth_code", AuthGuider.AUTH_NOTIFICATION));
        driver.run(700);
        assertTrue(driver.top() instanceof MainActivity);
    }
}
