/*
 * Wraps charge-screen switches and day values as PrefsStore entries, with each setter writing the
 * key its getter reads. Each boolean switch has its own default: the full alert and the main-page
 * ad and news switches read true when unset, while Wi-Fi reads false. The news click counter is
 * stored as a single "day_count" string, where day is the Calendar day of year;
 * getNewsUserClickPair decodes it, and recordNewsUserClick writes back today's day with the count
 * plus one.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Calendar;
import java.util.Locale;

public class ChargeSwitches {

    public static void enableFullAlertSwitch() {
        PrefsStore.putBoolean2("chargescreen_plugin_key_full_alert_switcher", true);
    }

    public static void disableFullAlertSwitch() {
        PrefsStore.putBoolean2("chargescreen_plugin_key_full_alert_switcher", false);
    }

    public static void setNewsNewSwitch(boolean isOn) {
        PrefsStore.putBoolean2("chargescreen_plugin_switcher_news_new", isOn);
    }

    public static void setMainpageAdSwitch(boolean isOn) {
        PrefsStore.putBoolean2("chargescreen_plugin_switcher_mainpage_ad", isOn);
    }

    public static boolean isMainpageAdEnabled() {
        return PrefsStore.getBoolean("chargescreen_plugin_switcher_mainpage_ad", true);
    }

    public static void setMainpageNewsSwitch(boolean isOn) {
        PrefsStore.putBoolean2("chargescreen_plugin_switcher_mainpage_news", isOn);
    }

    public static boolean isMainpageNewsEnabled() {
        return PrefsStore.getBoolean("chargescreen_plugin_switcher_mainpage_news", true);
    }

    public static void setMainpageDate(long dayval) {
        PrefsStore.putLong2("chargescreen_plugin_switcher_mainpage_date", dayval);
    }

    public static long getMainpageDate() {
        return PrefsStore.getLong("chargescreen_plugin_switcher_mainpage_date", 0L);
    }

    public static void setWifiSwitch(boolean isOn) {
        PrefsStore.putBoolean2("chargescreen_plugin_switcher_wifi", isOn);
    }

    public static boolean isWifiEnabled() {
        return PrefsStore.getBoolean("chargescreen_plugin_switcher_wifi", false);
    }

    public static boolean isFullAlertEnabled() {
        return PrefsStore.getBoolean("chargescreen_plugin_key_full_alert_switcher", true);
    }

    /**
     * Because a count of 4 or more is kept for 30 days, a stored "100_4" read on day 110 is
     * written back as "110_5", which moves the stored day forward.
     */
    public static void recordNewsUserClick() {
        Pair<Integer, Integer> clickPair = getNewsUserClickPair();
        int curClickCnt = (Integer) clickPair.second + 1;
        // Calendar field 6 is DAY_OF_YEAR, which starts at 1.
        String val = Calendar.getInstance(Locale.getDefault()).get(6) + "_" + curClickCnt;
        PrefsStore.putString2("SHAREPREF_KEY_NEWS_USER_CLICK", val);
    }

    public static Pair<Integer, Integer> getNewsUserClickPair() {
        int curDay = Calendar.getInstance(Locale.getDefault()).get(6);
        // This default of today with zero clicks is returned when nothing is stored, when the text
        // cannot be parsed, or when a count under 4 comes from another day.
        Pair<Integer, Integer> userClcik = new Pair(curDay, 0);
        String userClickCache = PrefsStore.getString("SHAREPREF_KEY_NEWS_USER_CLICK", "");
        // A non-numeric part throws NumberFormatException, which is caught below so the default
        // pair is returned.
        try {
            if (!TextUtils.isEmpty(userClickCache) && userClickCache.contains("_")) {
                String[] items = userClickCache.split("_");
                if (items != null && items.length > 1) {
                    int clickDay = Integer.valueOf(items[0]);
                    int clickCount = Integer.valueOf(items[1]);
                    // the stored day may belong to the previous year
                    if (clickDay > 335 && curDay < 30) {
                        // Example: a stored day of 350 with today at 5 gives 370, which is 20 days
                        // apart, so a capped count is still kept.
                        curDay += 365;
                    }

                    // Once 4 clicks are reached, the stored pair keeps its original day and stays
                    // in effect until more than 30 days have passed; after that it resets to today
                    // and zero.
                    if (clickCount >= 4) {
                        if (Math.abs(curDay - clickDay) <= 30) {
                            userClcik = new Pair(clickDay, clickCount);
                        } else {
                            userClcik = new Pair(curDay, 0);
                        }
                    } else if (clickCount < 4 && curDay == clickDay) {
                        userClcik = new Pair(curDay, clickCount);
                    }
                }
            }
        } catch (Exception ignored) {
            ;
        }

        return userClcik;
    }


    public static long getAdClickDate() {
        return PrefsStore.getLong("chargescreen_plugin_key_ad_click_date", 0L);
    }

    public static void setAdClickDate(long dayval) {
        PrefsStore.putLong2("chargescreen_plugin_key_ad_click_date", dayval);
    }

    /**
     * Day (ChargeUtils.getCurrentDay) on which the daily config task last ran; 0 when never.
     */
    public static long getLastTaskDay() {
        return PrefsStore.getLong("chargescreen_plugin_key_last_task_day", 0L);
    }

    public static void setLastTaskDay(long day) {
        PrefsStore.putLong2("chargescreen_plugin_key_last_task_day", day);
    }

}
