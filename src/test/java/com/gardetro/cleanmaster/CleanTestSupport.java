package com.gardetro.cleanmaster;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.gardetro.weatherwhole.AppDriver;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the clean tests: files in the device storage, installed apps, waiting. */
public final class CleanTestSupport {

    private CleanTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app may read and write the storage; the device has been up for an hour. */
    public static void allowStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    /** A file of the given size under the storage root (sparse, so big sizes cost nothing). */
    public static File file(String path, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f;
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Opens the main screen, as the app does after the splash, and returns its clean tab. */
    public static MainFragment cleanTab(AppDriver driver) throws Exception {
        driver.start(new android.content.Intent(app(), com.belrinex.cleanmaster.plugin.clean.ui.MainActivity.class));
        android.support.v4.app.FragmentActivity main = (android.support.v4.app.FragmentActivity) driver.top();
        driver.run(200);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        throw new AssertionError("no clean tab");
    }

    /** Runs the app until the condition holds; the scan and clean work on their own threads. */
    public static void until(AppDriver driver, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            driver.run(100);
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
