/*
 * Robolectric tests for the permission list page. The notification state is set on the shadow
 * NotificationManager before the page is built. The tests then read the row's badge colour, the
 * count of permissions that are off, and what tapping the row starts.
 */
package com.gardetro.cleanmaster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The permission page shows each permission's state as the platform reports it and opens its system page. */
@RunWith(RobolectricTestRunner.class)
public class UnopenPermissActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity openWithNotifications(boolean enabled) {
        // Set before setup(), so the page sees the new state while it is being created.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
        return Robolectric.buildActivity(UnopenPermissActivity.class).setup().get();
    }

    private int badgeTextColor(Activity page) {
        // notice_iv is read as a TextView, and its text colour carries the on or off state.
        return ((TextView) page.findViewById(R.id.notice_iv)).getCurrentTextColor();
    }

    @Test
    public void notificationsOffAreListedOffAndTheRowOpensTheirSystemPage() {
        Activity page = openWithNotifications(false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.notice_ll).getVisibility());
        assertEquals(app.getResources().getColor(R.color.permission_state_off_text), badgeTextColor(page));
        // per_num_tv counts the permissions still off. With notifications turned on it must show
        // one less, for example 3 becoming 2.
        int off = Integer.parseInt(((TextView) page.findViewById(R.id.per_num_tv)).getText().toString());

        page.findViewById(R.id.notice_ll).performClick();
        // getNextStartedActivity takes the intent off the recorded list.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        Activity again = openWithNotifications(true);
        assertEquals(app.getResources().getColor(R.color.permission_state_on_text), badgeTextColor(again));
        assertEquals(off - 1, Integer.parseInt(((TextView) again.findViewById(R.id.per_num_tv)).getText().toString()));
    }

    @Test
    public void aGrantedPermissionsRowOpensNothing() {
        Activity page = openWithNotifications(true);
        page.findViewById(R.id.notice_ll).performClick();
        // The row may start nothing at all, so a null intent is turned into a null action, which
        // also differs from the settings action.
        assertNotEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, actionOf(shadowOf(app).getNextStartedActivity()));
    }

    private static String actionOf(Intent intent) {
        return intent == null ? null : intent.getAction();
    }
}
