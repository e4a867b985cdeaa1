package com.belrinex.cleanmaster.plugin.clean.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.belrinex.cleanmaster.plugin.clean.lifenews.activity.LocalLifeNewsActivity;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.qihoo.utils.AppContext;

/**
 * The rules of the lock-screen briefing (life news): the user's switch (SP_LOCKSCREE_IS_OFF),
 * the daily window from the remote config (SP_LOCKSCREE_OPEN_START_TIME/END_TIME), how often it
 * has opened today, and the interval and daily limit of the lock-screen popups.
 */
public final class LockScreenBriefingUtil {

    private static final String OPEN_NUM = "SP_LOCKSCREE_OPEN_NUM";
    private static final String OPEN_NUM_DAY = "SP_LOCKSCREE_OPEN_NUM_DAY";
    /** The briefing opens by itself at most this often a day. */
    private static final int OPENS_PER_DAY = 1;

    private static final LockScreenBriefingUtil INSTANCE = new LockScreenBriefingUtil();

    private LockScreenBriefingUtil() {
    }

    public static LockScreenBriefingUtil getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContext.getContext();
    }

    /** The user has not turned the briefing off. */
    public static boolean isLockScreenEnabled() {
        return (int) PrefsUtil.getPref(context(), "SP_LOCKSCREE_IS_OFF", 0) != 1;
    }

    /** Opens of the briefing today. */
    private static int opensToday() {
        String day = (String) PrefsUtil.getPref(context(), OPEN_NUM_DAY, "");
        return TimeUtils.today().equals(day) ? (int) PrefsUtil.getPref(context(), OPEN_NUM, 0) : 0;
    }

    public static void incrementLockScreenOpenNum() {
        int n = opensToday() + 1;
        PrefsUtil.putPref(context(), OPEN_NUM_DAY, TimeUtils.today());
        PrefsUtil.putPref(context(), OPEN_NUM, n);
    }

    /** Opens the briefing if it may open now (inside today's window, not yet opened today): true if it did. */
    public static boolean showLockScreenBriefing() {
        String start = (String) PrefsUtil.getPref(context(), "SP_LOCKSCREE_OPEN_START_TIME", "08:00:00");
        String end = (String) PrefsUtil.getPref(context(), "SP_LOCKSCREE_OPEN_END_TIME", "23:59:59");
        if (!TimeUtils.isWithinRange(TimeUtils.formatNow("HH:mm:ss"), start, end) || opensToday() >= OPENS_PER_DAY) {
            return false;
        }
        LocalLifeNewsActivity.start(context());
        return true;
    }

    /** The phone is not on a charger. */
    public static boolean isNotCharging() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL;
    }

    /** The life news page has shown its content. */
    public static void showLifeNews() {
        StatsReporter.reportPageShow("life_news");
    }

    /** After an unlock: opens the briefing when the user has it on and it may open now. */
    public void showKsAd() {
        if (isLockScreenEnabled()) {
            showLockScreenBriefing();
        }
    }

    /** At least the interval (minutes; the value under intervalKey, else defaultMinutes) since lastTimeKey. */
    public boolean isIntervalElapsed(String lastTimeKey, String intervalKey, int defaultMinutes) {
        long last = (long) PrefsUtil.getPref(context(), lastTimeKey, 0L);
        int minutes = (int) PrefsUtil.getPref(context(), intervalKey, defaultMinutes);
        return System.currentTimeMillis() - last >= minutes * 60000L;
    }

    /**
     * Fewer shows today than the limit (the value under limitKey, else defaultLimit); the count
     * under countKey starts again at 0 when lastTimeKey is not today.
     */
    public boolean isCountBelowLimit(String lastTimeKey, String countKey, String limitKey, int defaultLimit) {
        long last = (long) PrefsUtil.getPref(context(), lastTimeKey, 0L);
        if (!TimeUtils.isSameDay(last, System.currentTimeMillis())) {
            // a new day: the count starts again (the popup adds to the stored count)
            PrefsUtil.putPref(context(), countKey, 0);
        }
        int count = (int) PrefsUtil.getPref(context(), countKey, 0);
        return count < (int) PrefsUtil.getPref(context(), limitKey, defaultLimit);
    }
}
