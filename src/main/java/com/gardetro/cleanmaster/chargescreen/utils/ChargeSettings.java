/*
 * Reads and writes charge-screen switches through PreferenceStore under fixed keys, and counts
 * news clicks per day. Setters store a boolean or long, and getters supply a default when the key
 * is absent: full alert and main-page ad default to on, Wi-Fi to off. The news click record is one
 * string made of the day of year, an underscore and a count. recordNewsClick rewrites it from the
 * pair that getNewsClickInfo returns.
 */
package com.gardetro.cleanmaster.chargescreen.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Calendar;
import java.util.Locale;

public class ChargeSettings {
    static final String isFullAlert = "chargescreen_plugin_key_full_alert_switcher";
    static final String SHAREPREF_KEY_NEWS_USER_CLICK = "SHAREPREF_KEY_NEWS_USER_CLICK";

    static final String isNewsNew = "chargescreen_plugin_switcher_news_new";
    static final String isAdShow = "chargescreen_plugin_switcher_mainpage_ad";
    static final String isNewsShow = "chargescreen_plugin_switcher_mainpage_news";
    static final String mainpageDate = "chargescreen_plugin_switcher_mainpage_date";
    static final String chargescreenWifi = "chargescreen_plugin_switcher_wifi";

    public static void setFullAlertOn() {
        PreferenceStore.put(isFullAlert, true);
    }

    public static void setFullAlertOff() {
        PreferenceStore.put(isFullAlert, false);
    }

    public static void setNewsNewEnabled(boolean flag) {
        PreferenceStore.put(isNewsNew, flag);
    }

    public static void setMainpageAdEnabled(boolean flag) {
        PreferenceStore.put(isAdShow, flag);
    }

    public static boolean isMainpageAdEnabled() {
        return PreferenceStore.get(isAdShow, true);
    }

    public static void setMainpageNewsEnabled(boolean flag) {
        PreferenceStore.put(isNewsShow, flag);
    }

    public static void setMainpageDate(long date) {
        PreferenceStore.put(mainpageDate, date);
    }


    public static void setWifiEnabled(boolean flag) {
        PreferenceStore.put(chargescreenWifi, flag);
    }

    public static boolean isWifiEnabled() {
        return PreferenceStore.get(chargescreenWifi, false);
    }

    public static boolean isFullAlertEnabled() {
        return PreferenceStore.get(isFullAlert, true);
    }


    /**
     * Increments the count from getNewsClickInfo but always stores today's day of year. For
     * example, a stored "120_5" read on day 140 gives (120, 5) and is rewritten as "140_6".
     */
    public static void recordNewsClick() {
        Pair<Integer, Integer> pair = getNewsClickInfo();
        int clickTime = pair.second;
        clickTime++;
        PreferenceStore.put(SHAREPREF_KEY_NEWS_USER_CLICK, Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_YEAR) + "_" + clickTime);
    }


    /**
     * Returns (day, count) from the stored record, or (today, 0) when there is none, it cannot be
     * parsed, or it is stale. Counts under 4 survive only on the same day; counts of 4 or more are
     * kept with their saved day for up to 30 days.
     */
    public static Pair<Integer, Integer> getNewsClickInfo() {
        int today = Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_YEAR);
        Pair<Integer, Integer> returnPair = new Pair<>(today, 0);
        String string = PreferenceStore.get(SHAREPREF_KEY_NEWS_USER_CLICK, "");
        try {
            if (!TextUtils.isEmpty(string) && string.contains("_")) {
                String[] array = string.split("_");
                if (array != null && array.length > 1) {
                    int saveTime = Integer.valueOf(array[0]);
                    int clickTime = Integer.valueOf(array[1]);
                    // Handles the turn of the year: a record saved after day 335 and read before
                    // day 30 shifts today up by 365, e.g. saved day 360 and today 5 become 360 and
                    // 370, a gap of 10.
                    if (saveTime > 335 && today < 30) {
                        today = today + 365;
                    }
                    if (clickTime >= 4) {
                        if (Math.abs(today - saveTime) > 30) {
                            returnPair = new Pair<Integer, Integer>(today, 0);
                        } else {
                            returnPair = new Pair<Integer, Integer>(saveTime, clickTime);
                        }
                    } else if (clickTime < 4 && today == saveTime) {
                        returnPair = new Pair<Integer, Integer>(today, clickTime);
                    }
                }
            }
        } catch (Exception e) {
        }
        return returnPair;
    }
}
