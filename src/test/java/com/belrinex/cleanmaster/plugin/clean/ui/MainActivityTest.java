package com.belrinex.cleanmaster.plugin.clean.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belrinex.plugin.weather.event.CleanTabEvent;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.DEEP_LINK, "weather://main#calendar");
        MainActivity main = (MainActivity) new AppDriver().start(intent).run(200).top();
        assertEquals(MainActivity.TAB_CALENDAR, main.getCurrentTab());

        main.onBackPressed();
        assertEquals(MainActivity.TAB_CLEAN, main.getCurrentTab());

        main.selectTab(MainActivity.TAB_WEATHER);
        EventBus.getDefault().post(new CleanTabEvent(1));
        assertEquals(MainActivity.TAB_CLEAN, main.getCurrentTab());
    }
}
