/*
 * Reacts only to the screen-on broadcast; a null intent or any other action is dropped. Each
 * screen-on asks isLockScreenEnabled afresh, which may also clear a week-old user switch-off, and
 * starts the page when it returns true.
 */
package com.bralemex.qlockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bralemex.qlockscreen.log.Logger;
import com.bralemex.qlockscreen.manager.QLockScreenManager;

/**
 * Shows the lock-screen news page when the screen turns on, if the page is on.
 */
public class QLockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            return;
        }
        boolean enabled = QLockScreenManager.getInstance().isLockScreenEnabled();
        Logger.d("QLockScreen", "screen on, page enabled=" + enabled);
        if (enabled) {
            QLockScreenManager.getInstance().showLockScreen(context);
        }
    }
}
