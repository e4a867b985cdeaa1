/*
 * A single Robolectric test: it starts the clean result page and checks that the latest dialog is
 * showing and holds a text view reading back_reward.
 */
package com.gardetro.cleanmaster.utils;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetro.cleanmaster.ui.CleanActivity;
import com.gardetro.weatherwhole.AppDriver;

import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The clean result page brings the back_reward video over itself. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {

    /**
     * Depth-first search of the view tree that returns on the first match. Unlike
     * AppDriver.collect, it also looks inside hidden views. contentEquals compares characters, so
     * a styled text still matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theResultPageShowsTheBackRewardVideo() {
        AppServer.start();
        // run(1500) gives sixteen 100 ms steps for the player dialog to appear.
        new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), CleanActivity.class)).run(1500);
        Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        assertTrue(shows(player.getWindow().getDecorView(), "back_reward"));
    }
}
