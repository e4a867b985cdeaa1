/*
 * Robolectric tests for the notification settings pages. A reminder or the persistent notification
 * is turned off through its confirm dialog, then the page is opened again with a fresh driver and
 * the box is read back, so only stored state can pass. Other tests block notifications at the
 * platform to see a check refused, and send the permission result broadcast to see the toast take
 * its text from the stored tip.
 */
package com.gardetro.cleanmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.device.PrefsUtil;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The settings reached from the "more" page keep each switch after the page is left and reopened. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds a new AppDriver, so a reopened page starts from an empty stack and shows
     * only what preferences hold. run(200) idles in 100 ms steps at 0, 100 and 200, which is 300
     * ms in all.
     */
    private AppDriver open(Class<? extends Activity> page) {
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), page)).run(200);
    }

    @Test
    public void aReminderTurnedOffStaysOffAfterReopening() {
        AppDriver driver = open(SettingMoreCleanActivity.class);
        // A click only records the page it opens; the run() on the following line starts it.
        driver.top().findViewById(R.id.setting_to_setting).performClick();
        driver.run(200).top().findViewById(R.id.setting_notice).performClick();
        Activity reminders = driver.run(200).top();
        assertEquals(NoticeSettingActivity.class, reminders.getClass());

        CheckBox junk = reminders.findViewById(R.id.notif_one);
        assertTrue(junk.isChecked());
        junk.setChecked(false);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The uncheck opens a confirm dialog, and pressing its btn_close is what the reopened page
        // must reflect.
        confirm.findViewById(R.id.btn_close).performClick();
        reminders.finish();

        Activity reopened = open(NoticeSettingActivity.class).top();
        assertFalse(((CheckBox) reopened.findViewById(R.id.notif_one)).isChecked());
        // notif_two stays checked, so turning one reminder off leaves the other alone.
        assertTrue(((CheckBox) reopened.findViewById(R.id.notif_two)).isChecked());
    }

    @Test
    public void keepingAReminderOnInTheDialogLeavesItOn() {
        Activity reminders = open(NoticeSettingActivity.class).top();
        CheckBox storage = reminders.findViewById(R.id.notif_two);
        storage.setChecked(false);
        // btn_keep_open puts the check back, both on this box and after reopening.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_keep_open).performClick();
        assertTrue(storage.isChecked());
        reminders.finish();
        assertTrue(((CheckBox) open(NoticeSettingActivity.class).top().findViewById(R.id.notif_two)).isChecked());
    }

    @Test
    public void thePersistentNotificationTurnedOffStaysOff() {
        AppDriver driver = open(NewSettingCleanActivity.class);
        driver.top().findViewById(R.id.setting_long_notice).performClick();
        Activity page = driver.run(200).top();
        CheckBox box = page.findViewById(R.id.notif_cb);
        assertTrue(box.isChecked());
        box.setChecked(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        page.finish();
        assertFalse(((CheckBox) open(LongNoticeActivity.class).top().findViewById(R.id.notif_cb)).isChecked());
    }

    @Test
    public void afterAskingForThePermissionTurningTheNotificationOffStillAsks() {
        PrefUtils.putValue(RuntimeEnvironment.getApplication(), "SP_LONG_NOTICATION", false);
        ShadowNotificationManager notifications =
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        // While the platform blocks notifications, checking the box is refused and a dialog with
        // msg_tv shows instead.
        notifications.setNotificationsEnabled(false);
        CheckBox box = open(LongNoticeActivity.class).top().findViewById(R.id.notif_cb);
        box.setChecked(true);
        assertFalse(box.isChecked());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv));

        notifications.setNotificationsEnabled(true);
        box.setChecked(true);
        box.setChecked(false);
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.btn_close);
        assertNotNull(close);
        close.performClick();
        // The default true would come back for an absent key, so reading false shows that the
        // close stored it.
        assertFalse((Boolean) PrefUtils.getValue(RuntimeEnvironment.getApplication(), "SP_LONG_NOTICATION", true));
    }

    @Test
    public void aPermissionChangeIsToldAsTheTipReads() {
        // The Java literal puts two backslashes before n, so the parsed tip holds a backslash and
        // an n. The expected toast has a real line break in their place.
        PrefsUtil.putPrefAppContext("KEY_CONFIG_TIPS",
                "[{\"key_tip\":\"android.permission.POST_NOTIFICATIONS\",\"value_tip\":\"通知已开启\\\\n可随时关闭\"}]");
        AppDriver driver = open(LongNoticeActivity.class);
        driver.top().sendBroadcast(new Intent(AuthGuider.ACTION_RESULT).putExtra("auth_code", AuthGuider.AUTH_NOTIFICATION));
        driver.run(700);
        assertEquals("通知已开启\n可随时关闭", ShadowToast.getTextOfLatestToast());
    }
}
