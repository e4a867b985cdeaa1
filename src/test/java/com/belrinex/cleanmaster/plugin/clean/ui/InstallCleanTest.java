/*
 * Drives the install-clean flow under Robolectric: each test makes files on external storage
 * through CleanTestSupport, sends a package added or removed broadcast, and then watches the top
 * activity and the files. The shared AppDriver runs the app until RefreshInstallActivity is on top
 * and the expected file or folder is gone, so one wait checks both the popup and the deletion.
 * setUp starts AppServer and calls allowStorage before any test creates files. The negative tests
 * run a fixed stretch of app time instead, then expect no started activity and untouched files.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.app;
import static com.gardetro.cleanmaster.CleanTestSupport.file;
import static com.gardetro.cleanmaster.CleanTestSupport.install;
import static com.gardetro.cleanmaster.CleanTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.RefreshInstallActivity;
import com.gardetro.device.PrefsUtil;
import com.gardetro.weatherwhole.AppDriver;
import com.xxx.bbb.utils.FormatUtils;

import example.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Installing or removing an app leads to the install clean popup, which clears its leftovers. */
@RunWith(RobolectricTestRunner.class)
public class InstallCleanTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and no run time
     * or top activity carries over.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        AppServer.start();
        allowStorage();
    }

    /**
     * Builds the intent the way the system shapes package events: the package name goes into the
     * data as a package: URI, e.g. package:com.example.game.
     */
    private static Intent packageEvent(String action, String packageName) {
        return new Intent(action, Uri.parse("package:" + packageName));
    }

    @Test
    public void installedAppsInstallerIsCleanedOnTheInstallPage() throws Exception {
        // 3 << 20 is 3,145,728 bytes (3 MiB). This name holds the installed package's name and
        // other.apk's does not, and the test expects only this file to be deleted.
        File apk = file("Download/com.example.game_v2.apk", 3 << 20);
        File other = file("Download/other.apk", 1 << 20);
        install("com.example.game");
        app().sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.game"));
        // Waits for both conditions together, since the popup showing and the file going need not
        // happen in the same pass.
        until(driver, () -> driver.top() instanceof RefreshInstallActivity && !apk.exists());
        assertTrue(other.exists());
        // Gives the page 1500 ms of app time before the size label is read; the label must show
        // the formatted 3 MiB of the deleted installer, not the 1 MiB of other.apk.
        driver.run(1500);
        TextView size = driver.top().findViewById(R.id.apk_size_tv);
        assertEquals(FormatUtils.formatTrashSize(3 << 20), size.getText().toString());
    }

    @Test
    public void removedAppsLeftoversAreCleaned() throws Exception {
        // The two getParentFile calls climb from files/d.dat to Android/data/com.gone.app, so the
        // whole package folder must vanish. No install call is made; only the removal broadcast is
        // sent.
        File leftover = file("Android/data/com.gone.app/files/d.dat", 1 << 20).getParentFile().getParentFile();
        app().sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.gone.app"));
        until(driver, () -> driver.top() instanceof RefreshInstallActivity && !leftover.exists());
    }

    @Test
    public void anUpdateIsNeitherAnInstallNorARemoval() throws Exception {
        File apk = file("Download/com.example.game_v3.apk", 1 << 20);
        File data = file("Android/data/com.example.game/files/d.dat", 1 << 20);
        install("com.example.game");
        // EXTRA_REPLACING true marks both broadcasts as the two halves of an update, and the test
        // expects neither to start an activity or to delete the apk or the data file.
        app().sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.game")
                .putExtra(Intent.EXTRA_REPLACING, true));
        app().sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.game")
                .putExtra(Intent.EXTRA_REPLACING, true));
        // A fixed 500 ms rather than a wait, because an absence can only be checked after a
        // stretch of time without effect.
        driver.run(500);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(apk.exists() && data.exists());
    }

    @Test
    public void noPopupWhenInstallNoticeIsOff() throws Exception {
        // With SP_NOTICE_INSTALL false, the same install that opens the popup in the first test
        // must start nothing and leave the apk in place.
        PrefsUtil.putPref(app(), "SP_NOTICE_INSTALL", false);
        File apk = file("Download/com.example.game.apk", 1 << 20);
        install("com.example.game");
        app().sendBroadcast(packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.game"));
        driver.run(500);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(apk.exists());
    }
}
