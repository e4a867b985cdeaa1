/*
 * Opens AutoScanDialogActivity with a found size of 150 MiB and waits for its second view. It then
 * checks the size text, the stored scan time, and that the clean button leads to SplashActivity
 * tagged auto_scan.
 */
package com.gardetro.cleanmaster.ui;

import static com.gardetro.cleanmaster.CleanTestSupport.app;
import static com.gardetro.cleanmaster.CleanTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.device.PrefsUtil;
import com.gardetro.weatherwhole.AppDriver;
import com.xxx.bbb.utils.FormatUtils;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The auto-scan popup counts its scan up, shows the junk size and leads to the clean. */
@RunWith(RobolectricTestRunner.class)
public class AutoScanPopupTest {

    @Test
    public void popupShowsTheFoundSizeAndLeadsToTheClean() throws Exception {
        AppServer.start();
        AppDriver driver = new AppDriver();
        // The L suffix selects the long overload of putExtra; 150 MiB is 157286400 bytes.
        driver.start(new Intent(app(), AutoScanDialogActivity.class).putExtra("Size", 150L << 20));
        AutoScanDialogActivity popup = (AutoScanDialogActivity) driver.top();
        until(driver, () -> popup.findViewById(R.id.autoScanView2).getVisibility() == View.VISIBLE);
        assertEquals(FormatUtils.formatTrashSize(150L << 20),
                ((TextView) popup.findViewById(R.id.dialog_AutoScan_Num2)).getText().toString());
        // A value other than the default "0" means the popup recorded its scan time.
        assertNotEquals("0", PrefsUtil.getPref(app(), "SP_AUTO_SCAN_TIME", "0"));
        popup.findViewById(R.id.dialog_Auto_Scan_CleanTv2).performClick();
        // The tap only queues the start, so the test reads the queued intent instead of the top
        // activity.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("auto_scan", next.getStringExtra("tag"));
    }
}
