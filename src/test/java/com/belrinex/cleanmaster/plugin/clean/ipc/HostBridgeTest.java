/*
 * Tests the link between the app and a host that binds its default binder. Each test instance
 * starts its own HostService on the Robolectric application. The host's startMemClean call must
 * start MemClearActivity with the isDialog flag. A screen-on intent dispatched through the host
 * sets the lock-screen unlock flag only after the main looper runs. Page statistics sent through
 * StatHelper must come back as the current and previous page.
 */
package com.belrinex.cleanmaster.plugin.clean.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belrinex.plugin.weather.lockscreen.LockScreenManager;
import com.gardetro.cleanmaster.ui.MemClearActivity;
import com.qihoo.helper.StatHelper;
import com.qihoo360.appstore.api.HostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A host app binds the app's default binder and calls it; the app's statistics go through the host and back. */
@RunWith(RobolectricTestRunner.class)
public class HostBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets a freshly started host.
     */
    private final HostService host = new HostService(app).start();

    @Test
    public void theHostOpensTheSpeedUpAndHandsOnScreenOn() throws Exception {
        host.startMemClean();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MemClearActivity.class.getName(), started.getComponent().getClassName());
        // The extra defaults to false, so the check passes only if the host call set isDialog to
        // true.
        assertTrue(started.getBooleanExtra("isDialog", false));

        // Flag 2 is cleared first so that setting it afterwards can be observed.
        LockScreenManager.getInstance().removeFlag(2);
        host.dispatchIntent(new Intent(Intent.ACTION_SCREEN_ON));
        // The flag is still clear right after dispatch, so the host hands the intent on through
        // posted main-thread work, not inline.
        assertFalse(LockScreenManager.getInstance().isUnlockFlagSet());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LockScreenManager.getInstance().isUnlockFlagSet());
    }

    @Test
    public void aPageStatGoesToTheHostAndComesBack() {
        // After two page ends, the later page is the current one and the earlier one has become
        // the previous one.
        StatHelper.onPageEnd("com.gardetro.cleanmaster.ui.CleanActivity");
        StatHelper.onPageEnd("com.gardetro.cleanmaster.ui.MemClearActivity");
        assertEquals("com.gardetro.cleanmaster.ui.MemClearActivity", StatHelper.getCurPage());
        assertEquals("com.gardetro.cleanmaster.ui.CleanActivity", StatHelper.getPrePage());
    }
}
