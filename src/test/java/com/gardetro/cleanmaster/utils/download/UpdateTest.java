/*
 * Robolectric tests of the update check on the more page against the test server. While the
 * server's version equals the installed one, a toast says so and no dialog opens. After a newer
 * version is published, two dialogs are confirmed, the download service is run by hand and an
 * install intent for the APK is expected. A second test checks that a refused download stops the
 * service without any install intent.
 */
package com.gardetro.cleanmaster.utils.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.SettingMoreCleanActivity;
import com.gardetro.cleanmaster.utils.service.DownAPKService;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

import example.server.AppServer;
import example.server.HostMiscRoutes;

/** "Check for updates": the same version says there is none; a newer one is offered, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Lets the main looper run until the answer of a background request shows, for up to 5 s. */
    private static <T> T await(Supplier<T> what) throws InterruptedException {
        // Each round sleeps 50 ms of real time for background threads, then idles the looper for
        // 50 ms. After 100 rounds the last value, which may still be null, is returned for the
        // caller to assert.
        T value = what.get();
        for (int i = 0; i < 100 && value == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            value = what.get();
        }
        return value;
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalledTheSameOneIsNot() throws Exception {
        AppDriver driver = new AppDriver().start(new Intent(app, SettingMoreCleanActivity.class)).run(100);
        Activity more = driver.top();
        more.findViewById(R.id.setting_about).performClick();
        assertEquals("当前已是最新版本", await(ShadowToast::getTextOfLatestToast));
        // No dialog has been shown in this test yet, so getLatestDialog must still be null.
        assertNull(ShadowDialog.getLatestDialog());

        // Once a newer version is published, the same button offers it, with the published message
        // in tv_msg.
        HostMiscRoutes.publish("com.gardetro.weatherwhole", 10602, "1.6.2", "Faster junk scan");
        more.findViewById(R.id.setting_about).performClick();
        Dialog offer = await(ShadowDialog::getLatestDialog);
        assertEquals("Faster junk scan", ((TextView) offer.findViewById(R.id.tv_msg)).getText().toString());
        offer.findViewById(R.id.btn_commit).performClick();
        // The offer and the download confirmation both use btn_commit, one dialog after the other.
        Dialog download = ShadowDialog.getLatestDialog();
        download.findViewById(R.id.btn_commit).performClick();

        Intent service = AppDriver.startedService(DownAPKService.class);
        assertEquals(DownAPKService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records startService, so the service is built and started by hand with
        // the recorded intent.
        Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 1);
        Intent install = await(() -> {
            // Peeking leaves the intent recorded, and the wait ends once the next started activity
            // is an ACTION_VIEW.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file name must carry the published version name, 1.6.2.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("weatherwhole-1.6.2.apk"));
    }

    @Test
    public void aDownloadTheServerRefusesIsNotInstalled() throws Exception {
        Intent start = new Intent(app, DownAPKService.class)
                .putExtra(ApkDownloader.EXTRA_URL, "http://app.example/apk/weatherwhole-9.9.9.apk");
        DownAPKService service = Robolectric.buildService(DownAPKService.class, start).create().startCommand(0, 1).get();
        // The service stopping itself marks the refused download as handled.
        assertNotNull(await(() -> shadowOf(service).isStoppedBySelf() ? service : null));
        // A short real sleep and an idle let any install intent posted late reach the record
        // before the test asserts none.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
