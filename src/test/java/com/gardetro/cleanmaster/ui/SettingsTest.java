package com.gardetro.cleanmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.gardetro.cleanmaster.R;
import com.gardetro.weatherwhole.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings reached from the "more" page keep each switch after the page is left and reopened. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private AppDriver open(Class<? extends Activity> page) {
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), page)).run(200);
    }

    @Test
    public void aReminderTurnedOffStaysOffAfterReopening() {
        AppDriver driver = open(SettingMoreCleanActivity.class);
        driver.top().findViewById(R.id.setting_to_setting).performClick();
        driver.run(200).top().findViewById(R.id.setting_notice).performClick();
        Activity reminders = driver.run(200).top();
        assertEquals(NoticeSettingActivity.class, reminders.getClass());

        CheckBox junk = reminders.findViewById(R.id.notif_one);
        assertTrue(junk.isChecked());
        junk.setChecked(false);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_close).performClick();
        reminders.finish();

        Activity reopened = open(NoticeSettingActivity.class).top();
        assertFalse(((CheckBox) reopened.findViewById(R.id.notif_one)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.notif_two)).isChecked());
    }

    @Test
    public void keepingAReminderOnInTheDialogLeavesItOn() {
        Activity reminders = open(NoticeSettingActivity.class).top();
        CheckBox storage = reminders.findViewById(R.id.notif_two);
        storage.setChecked(false);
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
}
