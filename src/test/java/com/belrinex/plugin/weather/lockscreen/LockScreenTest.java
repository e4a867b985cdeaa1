package com.belrinex.plugin.weather.lockscreen;

import static com.gardetro.cleanmaster.CleanTestSupport.allowStorage;
import static com.gardetro.cleanmaster.CleanTestSupport.file;
import static com.gardetro.cleanmaster.CleanTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.lifenews.activity.LocalLifeNewsActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.belrinex.plugin.weather.dialog.ZodiacsDialogActivity;
import com.bralemex.qlockscreen.QLockScreenActivity;
import com.bralemex.qlockscreen.ui.QLockSettingActivity;
import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.ui.AutoScanDialogActivity;
import com.gardetro.device.PrefsUtil;

import example.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The lock-screen popups as the app's receivers start them: the popup scheduler on screen off, on
 * and unlock and at the half hour, and the lock-screen news page on screen on.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        AppServer.start();
        clockAt(12, 30);
    }

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    /**
     * The phone's clock now reads h:m:05. The app reads the local time through Calendar and
     * SimpleDateFormat, which follow the default time zone, so a zone is picked that puts the wall
     * clock's present moment there.
     */
    private static void clockAt(int h, int m) {
        long day = 24 * 3600_000L;
        long offset = (h * 3600L + m * 60L + 5) * 1000L - Math.floorMod(System.currentTimeMillis(), day);
        offset = Math.floorMod(offset + day / 2, day) - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Lock test"));
    }

    private void broadcast(String... actions) {
        for (String action : actions) {
            app.sendBroadcast(new Intent(action));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void screenOffOnUnlock() {
        broadcast(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT);
    }

    /** The last started activity of the class among those started so far, or null. */
    private Intent started(Class<?> cls) {
        Intent i;
        Intent found = null;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /** Android opens the page the intent names; the user then closes it. */
    private void openAndClose(Class<? extends Activity> cls, Intent intent) {
        Robolectric.buildActivity(cls, intent).setup().pause().stop().destroy();
    }

    /** Runs the app until the condition holds (the scan works on its own threads). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void afterTheAppScannedUnlockingShowsLifeNewsFirstThenTheAutoScanPopupWithTheJunkSize() throws Exception {
        allowStorage();
        install("com.example.game");
        file("Android/data/com.example.game/cache/img.bin", 2 << 20);
        // the user opens the app: the clean tab scans and fetches the life news window; then he leaves
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MainFragment tab = null;
        for (Fragment f : ((FragmentActivity) main.get()).getSupportFragmentManager().getFragments()) {
            tab = f instanceof MainFragment ? (MainFragment) f : tab;
        }
        TextView detail = tab.getView().findViewById(R.id.scan_detail);
        String detailsLabel = tab.getString(R.string.clear_sdk_clear_detail) + " >";
        until(() -> detail.getText().toString().equals(detailsLabel)
                && !"".equals(PrefsUtil.getPref(app, "SP_LOCKSCREE_OPEN_START_TIME", "")));
        main.pause().stop();
        assertEquals("the auto-scan window the start fetched", "08:00:00", PrefsUtil.getPref(app, "SP_AUTO_SCAN_START_TIME", ""));

        screenOffOnUnlock();
        Intent news = started(LocalLifeNewsActivity.class);
        assertNotNull("life news comes first", news);
        assertNull(started(AutoScanDialogActivity.class));
        openAndClose(LocalLifeNewsActivity.class, news);

        screenOffOnUnlock();
        Intent popup = started(AutoScanDialogActivity.class);
        assertNotNull("life news has had its one show today: the auto-scan popup follows", popup);
        assertEquals(2L << 20, popup.getLongExtra("Size", 0));
    }

    @Test
    public void withLifeNewsSwitchedOffUnlockingDoesNotShowIt() {
        // what the life news settings page stores once the server took the switch
        PrefsUtil.putPref(app, "SP_LOCKSCREE_IS_OFF", 1);
        screenOffOnUnlock();
        assertNull(started(LocalLifeNewsActivity.class));
    }

    @Test
    public void theHalfHourTickShowsTheZodiacPopupUntilTodaysCountIsUsedUp() {
        clockAt(12, 29);
        broadcast(Intent.ACTION_TIME_TICK);
        assertNull("nothing between the half hours", started(ZodiacsDialogActivity.class));

        clockAt(12, 30);
        broadcast(Intent.ACTION_TIME_TICK);
        assertNotNull(started(ZodiacsDialogActivity.class));

        // ten shows today, the last an hour ago: the count is used up
        PrefsUtil.putPref(app, "ZODIAC_POP", System.currentTimeMillis() - 3600_000L);
        PrefsUtil.putPref(app, "KEY_ZODIAC_POP_COUNT", 10);
        clockAt(13, 0);
        broadcast(Intent.ACTION_TIME_TICK);
        assertNull(started(ZodiacsDialogActivity.class));
    }

    @Test
    public void screenOnShowsTheLockScreenNewsPageUntilTheUserTurnsItOff() {
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNotNull(started(QLockScreenActivity.class));

        // the page's settings: the user turns the switch off
        ActivityController<QLockSettingActivity> settings = Robolectric.buildActivity(QLockSettingActivity.class).setup();
        settings.get().findViewById(com.gardetro.weatherwhole.R.id.qlock_switch_row).performClick();
        settings.pause().stop().destroy();

        broadcast(Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON);
        assertNull(started(QLockScreenActivity.class));
    }
}
