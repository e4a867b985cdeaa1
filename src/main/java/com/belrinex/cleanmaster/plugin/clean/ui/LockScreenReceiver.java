/*
 * Tracks screen and lock state from system broadcasts and drives LockScreenManager popups from it.
 * Screen-off and screen-on broadcasts update screenState directly in onReceive. Screen-off and
 * user-present broadcasts are also posted to a main-looper Handler, which lets only one unlock
 * through per lock cycle. On API 20+ with the feature switch on, a background poller checks the
 * keyguard every second, posts lock and unlock messages to that same Handler, and enqueues a popup
 * each half hour until stopKeyguardPolling shuts its executor down.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.launcher.ShellLauncher;
import com.belrinex.plugin.weather.lockscreen.LockScreenManager;
import com.qihoo.utils.AppContext;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LockScreenReceiver extends BroadcastReceiver {
    private Handler handler = null;
    /**
     * Elapsed-realtime stamp of the last screen-on broadcast, read by onUserPresent to spot an
     * unlock within one second of it.
     */
    private long lastScreenOnTime = 0L;
    // 1 = screen off, 2 = screen on and locked, 3 = unlocked
    private int screenState;

    @Nullable
    private ScheduledExecutorService keyguardScheduler = null;

    public LockScreenReceiver() {
        Context context = AppContext.getContext();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // Seeds screenState from the device's current state so the first broadcast is judged
        // against it; for example, screen on with the keyguard showing gives 2.
        if (Build.VERSION.SDK_INT >= 20 ? powerManager.isInteractive() : powerManager.isScreenOn()) {
            if (keyguardManager.isKeyguardLocked()) {
                this.screenState = 2;
            } else {
                this.screenState = 3;
            }
        } else {
            this.screenState = 1;
        }
        this.handler = new LockScreenHandler(Looper.getMainLooper());
        if (ShellLauncher.FeatureSwitch.isEnabled() && Build.VERSION.SDK_INT >= 20) {
            keyguardScheduler = Executors.newScheduledThreadPool(1);
            // Single worker thread: the first check runs after one second, and each later one
            // starts one second after the previous run finishes.
            keyguardScheduler.scheduleWithFixedDelay(new KeyguardPoller(keyguardManager), 1, 1,
                    TimeUnit.SECONDS);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            Log.d("tesg", "[LockScreenReceiver|onReceiver]action" + intent.getAction());
            // what stays 0 for unlisted actions, which the handler ignores; arg1 = 0 marks a
            // broadcast rather than a poll.
            Message msg = this.handler.obtainMessage();
            msg.obj = intent;
            msg.arg1 = 0;
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    msg.what = 1;
                    onScreenOff(intent);
                    break;
                case Intent.ACTION_SCREEN_ON:
                    StatsReporter.reportReceiveAction("screen_on");
                    onScreenOn(intent);
                    // Screen-on is handled here only and never reaches the handler.
                    return;
                case Intent.ACTION_USER_PRESENT:
                    StatsReporter.reportReceiveAction("user_present");
                    msg.what = 3;
                    break;
                default:
                    break;
            }
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Acts only on the move to unlocked: from off it just records 3, from locked it pops the
     * unlock content, and when already at 3 it does nothing. Example: screen on at 5000 ms and
     * unlock at 5600 ms gives 600 < 1000, so flag 1 is added before popWithUnlock.
     */
    private void onUserPresent(Intent intent, boolean isPolling) {
        if (screenState == 1) {
            screenState = 3;
        } else if (screenState == 2) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastScreenOnTime < 1000) {
                LockScreenManager.getInstance().addFlag(1);
            }
            screenState = 3;
            LockScreenManager.getInstance().popWithUnlock();
        }
    }

    private void onScreenOff(Intent intent) {
        screenState = 1;
        LockScreenManager.getInstance().reset();
    }

    private void onScreenOn(Intent intent) {
        lastScreenOnTime = SystemClock.elapsedRealtime();
        // A screen-on while still at 3 (no off seen in between) sets flag 1, and a screen-on
        // coming from off clears it.
        if (this.screenState == 3) {
            LockScreenManager.getInstance().addFlag(1);
        }

        if (screenState == 1) {
            LockScreenManager.getInstance().removeFlag(1);
        }
        screenState = 2;
        LockScreenManager.getInstance().popWithScreenOn((Bundle) null);
    }

    @RequiresApi(api = 20)
    private class KeyguardPoller implements Runnable {
        private KeyguardManager keyguardManager;

        private boolean wasLocked;
        private int lastMinute;

        public KeyguardPoller(KeyguardManager keyguardManager) {
            this.keyguardManager = keyguardManager;
            wasLocked = keyguardManager.isKeyguardLocked();
            lastMinute = Calendar.getInstance().get(Calendar.MINUTE);
        }

        @Override
        public void run() {
            if (keyguardManager == null || handler == null) {
                return;
            }
            boolean isLocked = keyguardManager.isKeyguardLocked();
            // Only changes are posted. what 1 for locked and 3 for unlocked match the codes
            // onReceive uses, and arg1 = 1 marks the message as a poll.
            if (wasLocked != isLocked) {
                wasLocked = isLocked;
                Message msg;
                if (isLocked) {
                    msg = Message.obtain(handler, 1);
                } else {
                    msg = Message.obtain(handler, 3);
                }
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }

            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            // Fires once in minute 0 or 30. The first run in that minute differs from lastMinute
            // and stores it, and later runs in the same minute skip. A poller built during minute
            // 30 waits for the next slot, and a run that lands on the same slot value as the last
            // popup, with the other slot never seen, does not fire.
            if (minute % 30 == 0 && minute != lastMinute) {
                lastMinute = minute;
                LockScreenManager.getInstance().enqueueLockPopup();
            }
        }
    }

    private class LockScreenHandler extends Handler {
        /**
         * Set by a lock or off message and cleared by the next unlock message, so a broadcast and
         * a poll for the same unlock reach onUserPresent once; an unlock before any lock or off
         * message is ignored.
         */
        private boolean screenOn;

        LockScreenHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!this.screenOn) {
                        this.screenOn = true;
                    }
                    break;
                case 3:
                    if (this.screenOn) {
                        this.screenOn = false;
                        boolean isPolling = false;

                        Intent intent;
                        // Poller messages carry no Intent, so one for ACTION_USER_PRESENT is built
                        // in its place.
                        if (msg.obj == null) {
                            intent = new Intent(Intent.ACTION_USER_PRESENT);
                        } else {
                            intent = (Intent) msg.obj;
                        }

                        if (msg.arg1 != 0) {
                            isPolling = true;
                        }

                        onUserPresent(intent, isPolling);
                    }
                    break;
                default:

                    break;
            }

        }
    }

    private void stopKeyguardPolling() {
        if (this.keyguardScheduler != null) {
            // shutdown lets a run in progress finish but starts no new ones; nulling the field
            // makes a second call do nothing.
            this.keyguardScheduler.shutdown();
            this.keyguardScheduler = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        stopKeyguardPolling();
        super.finalize();
    }

}
