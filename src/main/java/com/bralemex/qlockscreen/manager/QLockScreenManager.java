package com.bralemex.qlockscreen.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bralemex.qlockscreen.QLockScreenActivity;
import com.bralemex.qlockscreen.api.LockScreenConfig;
import com.bralemex.qlockscreen.api.LockScreenSDK;
import com.bralemex.qlockscreen.common.AppContextHolder;
import com.bralemex.qlockscreen.utils.LockScreenPrefs;

/**
 * Decides whether the lock-screen news page shows and starts it. The host hands over its
 * screen-on receiver, which listens while the page is on or may come back on its own.
 */
public class QLockScreenManager {
    private static final QLockScreenManager INSTANCE = new QLockScreenManager();
    private static final String KEY_USER_OFF_TIME = "user_off_time";
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    private BroadcastReceiver receiver;
    private IntentFilter filter;
    private boolean listening;
    private int pagesShown;

    public static QLockScreenManager getInstance() {
        return INSTANCE;
    }

    /** The host has registered the receiver with the filter; the manager takes over from here. */
    public void init(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        AppContextHolder.getInstance().init(context);
        this.receiver = receiver;
        this.filter = filter;
        this.listening = true;
    }

    /**
     * On when the host allows the page and the user has not turned it off, or turned it off more
     * than a week ago while the host lets it come back.
     */
    public boolean isLockScreenEnabled() {
        LockScreenConfig config = LockScreenSDK.getInstance().getConfig();
        if (config == null || !config.lockScreenSwitch) {
            return false;
        }
        long offTime = LockScreenPrefs.getLong(KEY_USER_OFF_TIME, 0L);
        if (offTime == 0L) {
            return true;
        }
        if (config.autoOpenAfterWeek && System.currentTimeMillis() - offTime >= WEEK) {
            LockScreenPrefs.putValue(KEY_USER_OFF_TIME, 0L);
            return true;
        }
        return false;
    }

    /**
     * The user's switch: off stops listening for screen-on unless the page may come back after a
     * week, on starts it again.
     */
    public void setLockScreenEnabled(boolean enabled) {
        LockScreenPrefs.putValue(KEY_USER_OFF_TIME, enabled ? 0L : System.currentTimeMillis());
        Context context = AppContextHolder.getInstance().getContext();
        if (receiver == null || context == null || listening == enabled) {
            return;
        }
        if (enabled) {
            context.registerReceiver(receiver, filter);
        } else {
            LockScreenConfig config = LockScreenSDK.getInstance().getConfig();
            if (config != null && config.autoOpenAfterWeek) {
                return;
            }
            context.unregisterReceiver(receiver);
        }
        listening = enabled;
    }

    /** Whether the page is on screen now. */
    public synchronized boolean isShowing() {
        return pagesShown > 0;
    }

    /** Called by the page when it opens (true) and closes (false). */
    public synchronized void onPageShown(boolean shown) {
        pagesShown += shown ? 1 : -1;
    }

    public void showLockScreen(Context context) {
        Intent intent = new Intent(context, QLockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
