/*
 * Runs three fake apps with different memory use through RunningApps, opens PowerRankActivity, and
 * reads the names off its list to check their order.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.batteryrank.PowerInfoPerApp;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The power rank lists the running user apps, the one using most first.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerRankTest {

    @Test
    public void rankListsAppsByUse() {
        // Memory of 30000, 90000 and 60000 KB, so the expected order by use is Video, Music,
        // Reader.
        RunningApps.run("com.example.reader", "Reader", 30000);
        RunningApps.run("com.example.video", "Video", 90000);
        RunningApps.run("com.example.music", "Music", 60000);
        AppDriver driver = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), PowerRankActivity.class)).run(500);

        ListView list = (ListView) driver.top().findViewById(R.id.consume_app_list);
        // The list must hold exactly the three apps run here and no other process on the sandbox
        // device.
        assertEquals(3, list.getCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((PowerInfoPerApp) list.getItemAtPosition(i)).getName();
        }
        assertEquals("Video Music Reader", String.join(" ", names));
    }
}
