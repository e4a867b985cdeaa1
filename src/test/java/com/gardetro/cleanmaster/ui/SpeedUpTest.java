/*
 * Robolectric tests for the speed-up tile on the main clean tab. The shadow ActivityManager is
 * seeded with four fake processes and the tile is tapped. The tests then check which result screen
 * comes up and that only the foreground processes are still listed. The second test overrides the
 * stored clean type after the tab is built, to get the floating result instead.
 */
package com.gardetro.cleanmaster.ui;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.app;
import static com.gardetro.cleanmaster.CleanTestSupport.cleanTab;
import static com.gardetro.cleanmaster.CleanTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.content.Context;

import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.cleanmaster.R;
import com.gardetro.device.PrefsUtil;
import com.gardetro.weatherwhole.AppDriver;

import example.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The speed-up tile ends the background apps and leads to its result. */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpTest {

    /**
     * JUnit makes a fresh test instance per method, so each test gets its own driver and activity
     * stack.
     */
    private final AppDriver driver = new AppDriver();
    private ActivityManager am;

    private static ActivityManager.RunningAppProcessInfo process(String name, int importance) {
        // The mask keeps the made-up pid between 0 and 65535 and never negative. The process name
        // doubles as its single package.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(name, name.hashCode() & 0xffff, new String[]{name});
        p.importance = importance;
        return p;
    }

    /**
     * Reads the names back from the shadow, so it shows what the app left of the seeded list.
     */
    private List<String> running() {
        List<String> names = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            names.add(p.processName);
        }
        return names;
    }

    @Before
    public void setUp() {
        AppServer.start();
        allowStorage();
        am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // Two foreground entries (the app itself and music), one cached entry and one service
        // entry. Both tests expect the cached and service entries gone and the other two kept in
        // this order.
        shadowOf(am).setProcesses(Arrays.asList(
                process(app().getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("com.example.music", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
                process("com.example.chat", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("com.example.maps", ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)));
    }

    @Test
    public void speedUpEndsBackgroundAppsAndShowsTheResult() throws Exception {
        MainFragment tab = cleanTab(driver);
        tab.getView().findViewById(R.id.main_btn_speedup_container).performClick();
        until(driver, () -> driver.top() instanceof CleanActivity);
        // The result page is told which feature ran through the statKey extra.
        assertEquals("auto_clean", driver.top().getIntent().getStringExtra("statKey"));
        assertEquals(Arrays.asList(app().getPackageName(), "com.example.music"), running());
    }

    @Test
    public void otherVariantEndsWithTheFloatingResult() throws Exception {
        MainFragment tab = cleanTab(driver);
        // after the scan config of the start, which sets the type
        PrefsUtil.putPref(app(), "SP_AUTO_CLEAN_TYPE", false);
        tab.getView().findViewById(R.id.main_btn_speedup_container).performClick();
        // With SP_AUTO_CLEAN_TYPE false the same tap ends on MemClearFloatWindow rather than
        // CleanActivity.
        until(driver, () -> driver.top() instanceof MemClearFloatWindow);
        assertEquals(Arrays.asList(app().getPackageName(), "com.example.music"), running());
    }
}
