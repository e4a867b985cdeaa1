/*
 * Robolectric tests for the first start. Launching from the launcher intent shows one activity,
 * which hands over to the splash. The splash's start button goes on to the main screen only once
 * the user agreement box is checked. A second test checks that the splash type fetched from the
 * test server is stored.
 */
package com.gardetro.cleanmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.gardetro.cleanmaster.CleanTestSupport;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.weatherwhole.AppDriver;
import com.gardetro.weatherwhole.R;

import example.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the splash; its first run asks for the agreement before the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class rather than before each test.
        AppServer.start();
    }

    @Test
    public void firstRunNeedsTheAgreementThenOpensTheMainScreen() {
        AppDriver driver = new AppDriver().launch().run(300);
        // The launcher activity is compared by name and is a different class from the imported
        // MainActivity; after 400 more ms the splash has replaced it.
        assertEquals("com.belrinex.cleanmaster.MainActivity", driver.top().getClass().getName());
        driver.run(400);
        SplashActivity splash = (SplashActivity) driver.top();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.main_ll).getVisibility());
        assertTrue(driver.texts().contains(splash.getString(R.string.app_start)));

        splash.findViewById(R.id.start_btn).performClick();
        // With the agreement box unchecked, the press stores nothing and the splash stays on top.
        driver.run(100);
        assertFalse(PrefUtils.getBoolean(splash, "SP_FIRST_INTO"));
        assertEquals(splash, driver.top());

        ((CheckBox) splash.findViewById(R.id.user_pact_cb)).setChecked(true);
        splash.findViewById(R.id.start_btn).performClick();
        // stored on start; the main screen's guide overlay takes it back when it shows
        assertTrue(PrefUtils.getBoolean(splash, "SP_FIRST_INTO"));
        driver.run(200);
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void theServersSplashTypeIsKept() throws Exception {
        AppDriver driver = new AppDriver();
        // No activity is started here, so the value must be written by work begun with the
        // application itself. The default "0" is what reads while the key is unset.
        CleanTestSupport.until(driver, () -> "1".equals(PrefUtils.getValue(CleanTestSupport.app(), "KEY_SPLASH_TYPE", "0")));
    }
}
