/*
 * Robolectric tests driving the short-video and antivirus tiles of the clean tab to CleanActivity.
 * With a video app installed, the scan page enables its clean button and the run is stored with
 * today's date. Without one, and for the antivirus scan over two installed apps, the result line
 * shows the matching nothing-found text.
 */
package com.gardetro.cleanmaster.ui;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.app;
import static com.gardetro.cleanmaster.CleanTestSupport.cleanTab;
import static com.gardetro.cleanmaster.CleanTestSupport.install;
import static com.gardetro.cleanmaster.CleanTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.cleanmaster.R;
import com.gardetro.device.PrefsUtil;
import com.gardetro.device.TimeUtils;
import com.gardetro.weatherwhole.AppDriver;

import example.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The short-video and virus scan tiles run to their result pages. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndVirusScanTest {

    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppServer.start();
        allowStorage();
    }

    /**
     * Reads the result line that CleanActivity shows once its run ends.
     */
    private static String result(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_big_clean_success)).getText().toString();
    }

    @Test
    public void shortVideoCleanWithAVideoAppReachesItsResult() throws Exception {
        install("com.ss.android.ugc.aweme");
        MainFragment tab = cleanTab(driver);
        // The default empty text comes back until the package list is stored, so the tile is
        // tapped only after that list exists.
        until(driver, () -> !"".equals(PrefsUtil.getPref(app(), "SP_PACKAGE_LIST_JSON", "")));
        tab.getView().findViewById(R.id.main_btn_sd_container).performClick();
        driver.run(300);
        Activity scan = driver.top();
        // The test waits for both the enabled button and the found-cache description before the
        // clean is started.
        until(driver, () -> scan.findViewById(R.id.btn_video_clean).isEnabled()
                && ((TextView) scan.findViewById(R.id.video_scan_desc)).getText().toString()
                .equals(scan.getString(R.string.find_more_garbage_cache)));
        scan.findViewById(R.id.btn_video_clean).performClick();
        until(driver, () -> driver.top() instanceof CleanActivity);
        assertEquals("video_clean", driver.top().getIntent().getStringExtra("statKey"));
        // The clean stores today's date, in the form TimeUtils.today() gives, under
        // SP_SMALL_VIDEO_CLEAN_TIME.
        assertEquals(TimeUtils.today(), PrefsUtil.getPref(app(), "SP_SMALL_VIDEO_CLEAN_TIME", "0"));
    }

    @Test
    public void shortVideoCleanWithoutVideoAppsSaysNothingFound() throws Exception {
        MainFragment tab = cleanTab(driver);
        // With no video app, the tile goes straight to CleanActivity, and run(1500) gives sixteen
        // 100 ms steps for the result text.
        tab.getView().findViewById(R.id.main_btn_sd_container).performClick();
        until(driver, () -> driver.top() instanceof CleanActivity);
        driver.run(1500);
        assertEquals(driver.top().getString(R.string.video_no_txt), result(driver.top()));
    }

    @Test
    public void virusScanGoesThroughTheAppsToItsResult() throws Exception {
        install("com.example.game");
        install("com.example.chat");
        MainFragment tab = cleanTab(driver);
        tab.getView().findViewById(R.id.antivirus_ll).performClick();
        driver.run(300);
        // AntivirusActivity is on top after 300 ms and then hands over to CleanActivity.
        assertEquals(AntivirusActivity.class, driver.top().getClass());
        until(driver, () -> driver.top() instanceof CleanActivity);
        driver.run(1500);
        assertEquals(driver.top().getString(R.string.no_virus), result(driver.top()));
    }
}
