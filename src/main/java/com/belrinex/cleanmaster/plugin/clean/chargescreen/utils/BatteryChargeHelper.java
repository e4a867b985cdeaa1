/*
 * Keeps charging state in shared preferences through PrefsStore. updateChargeStatus takes a
 * BatteryInfo and a power-event flag, then stores the plug type, a status code, and a tick count
 * with a timestamp for the time spent at 100%. The getters read those values back, and
 * getRemainingTimeText turns the given or stored level and plug type into display text. Status
 * codes follow the level: 1 below 80, 2 from 80 to 99, 3 at 100 while less than ten minutes of
 * tick is stored, 4 after that, 5 at 100 on unplug, and 0 otherwise.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

public class BatteryChargeHelper {
    public static void setBatteryPlugType(int plugType) {
        PrefsStore.putLong2("chargescreen_plugin_key_battery_plugtype", (long)plugType);
    }

    public static int getBatteryPlugType() {
        // Defaults to plug type 2 when nothing has been stored yet.
        return (int)PrefsStore.getLong("chargescreen_plugin_key_battery_plugtype", 2L);
    }

    /**
     * Only statuses 0 and 5 count as not charging; before any update the stored status defaults to
     * 1, so this returns true.
     */
    public static boolean isCharging() {
        int status = getChargeStatus();
        return status != 0 && status != 5;
    }

    /**
     * timeType 1 or 2 estimates from level and plug type, 3 shows the trickle countdown, 4 the
     * finished text, and any other value returns "--"; textType 1 returns only the minute part, 2
     * only the hour part, and anything else a full sentence.
     */
    public static String getRemainingTimeText(BatteryInfo info, int timeType, int textType) {
        if (info == null) {
            info = new BatteryInfo();
            info.level = getBatteryLevel();
            info.plugType = getBatteryPlugType();

            info = ensureBatteryInfo(info);
        }

        String headStr = "";
        long totalMinute = 0L;
        if (timeType != 1 && timeType != 2) {
            if (timeType == 3) {
                headStr = "涓流剩余时间:";
                // Remaining millis are cut to whole minutes before 1.01 is added: a stored tick of
                // 300000 leaves 300000 ms, and 5 + 1.01 truncates to 6; with no tick the result is
                // 11, capped to 10; once the tick passes 600000 the result drops to 0 or below,
                // and only headStr is shown.
                totalMinute = (int) ((double) (getTrickleRemainingMillis() / 60000L) + 1.01D);
                if (totalMinute > 10L) {
                    totalMinute = 10L;
                }
            } else {
                if (timeType != 4) {
                    return "--";
                }

                headStr = "充电已完成";
                totalMinute = 0L;
            }
        } else {
            totalMinute = ChargeStats.estimateChargeMillis(info.level, info.plugType) / 60000L;
            // Keeps the estimate from showing less than one minute.
            if (totalMinute <= 0L) {
                totalMinute = 1L;
            }

            headStr = "充电剩余时间:";
        }

        // Splits the minutes, e.g. 135 gives hour 2 and minute 15.
        long hour = totalMinute / 60L;
        long minute = totalMinute - hour * 60L;
        if (textType == 1) {
            return minute >= 0L ? "" + minute : "";
        } else if (textType == 2) {
            return hour > 0L ? "" + hour : "";
        } else if (hour > 0L) {
            return "充电剩余:" + hour + "小时" + (minute > 0L ? minute + "分钟" : "");
        } else {
            return minute > 0L ? headStr + minute + "分钟" : headStr;
        }
    }

    public static BatteryInfo ensureBatteryInfo(BatteryInfo info) {
        if (info == null) {
            info = new BatteryInfo();
            info.level = getBatteryLevel();
            info.plugType = getBatteryPlugType();
        }

        return info;
    }

    public static int getChargeStatus() {
        return (int)PrefsStore.getLong("chargescreen_plugin_key_charge_status", 1L);
    }

    public static long getTrickleRemainingMillis() {
        return 600000L - PrefsStore.getLong("chargescreen_plugin_key_juanliu_timetick", 0L);
    }

    public static void setBatteryLevel(int level) {
        PrefsStore.putLong2("chargescreen_plugin_key_battery_level", (long)level);
    }

    public static int getBatteryLevel() {
        return (int)PrefsStore.getLong("chargescreen_plugin_key_battery_level", 0L);
    }

    public static void updateChargeStatus(BatteryInfo info, int powerStateChanged) {
        int curBatLev = info.level;
        int plugType = info.plugType;
        setBatteryPlugType(plugType);
        long nowmiliSec = System.currentTimeMillis();
        // lastTime defaults to now, so the first update at 100% adds nothing to the tick;
        // lastStatus defaults to 0 here, unlike the 1 used by getChargeStatus.
        long lastTime = PrefsStore.getLong("chargescreen_plugin_key_juanliu_lasttime", nowmiliSec);
        long tickTime = PrefsStore.getLong("chargescreen_plugin_key_juanliu_timetick", 0L);
        long lastStatus = PrefsStore.getLong("chargescreen_plugin_key_charge_status", 0L);
        long newStatus = 0L;
        // Below 100% the trickle clock restarts: the tick is stored as 0 and lastTime becomes now.
        if (curBatLev != 100) {
            lastTime = nowmiliSec;
            tickTime = 0L;
            PrefsStore.putLong2("chargescreen_plugin_key_juanliu_timetick", tickTime);
        } else {
            // Each update at 100% adds the time since the previous update, capped at 120000 ms, so
            // a five-minute gap still adds only two minutes.
            long diffSec = nowmiliSec - lastTime;
            if (diffSec > 120000L) {
                diffSec = 120000L;
            }

            if (diffSec > 0L) {
                tickTime += diffSec;
            }
        }

        // powerStateChanged 1 picks the status from the level; -1 gives 5 at full level and leaves
        // 0 otherwise; any other value is a routine update, where plug type 0 acts like an unplug.
        if (powerStateChanged == 1) {
            if (curBatLev < 80) {
                newStatus = 1L;
            } else if (curBatLev < 100) {
                newStatus = 2L;
            } else if (getTrickleRemainingMillis() > 0L) {
                lastTime = nowmiliSec;
                newStatus = 3L;
            } else {
                newStatus = 4L;
            }
        } else if (powerStateChanged == -1) {
            if (curBatLev == 100) {
                newStatus = 5L;
            }
        } else if (plugType == 0) {
            if (curBatLev == 100) {
                newStatus = 5L;
            }
        } else if (curBatLev < 80) {
            newStatus = 1L;
        } else if (curBatLev < 100) {
            newStatus = 2L;
        } else if (getTrickleRemainingMillis() > 0L) {
            // The accumulated tick is written here on a non-event update while in trickle, and reset below 100%.
            PrefsStore.putLong2("chargescreen_plugin_key_juanliu_timetick", tickTime);
            lastTime = nowmiliSec;
            newStatus = 3L;
        } else {
            newStatus = 4L;
        }

        boolean enabled = ChargeStats.isStatsEnabled();
        // The alert fires only on a move into status 4 from 3 or 2, and only when both the
        // full-alert switch and ChargeStats.isStatsEnabled are on.
        if (newStatus == 4L && lastStatus == 3L || newStatus == 4L && lastStatus == 2L) {
            if (ChargeSwitches.isFullAlertEnabled() && enabled) {
                ChargeUtils.onPowerEvent(CleanPluginApplication.getAppContext());
                ChargeUtils.playAlertSound(CleanPluginApplication.getAppContext());
            }
        }

        // Storing lastTime lets the next update measure its gap from this call; branches at 100%
        // that do not set status 3 keep the earlier timestamp, and the 120000 ms cap limits what
        // that gap can add.
        PrefsStore.putLong2("chargescreen_plugin_key_charge_status", newStatus);
        PrefsStore.putLong2("chargescreen_plugin_key_juanliu_lasttime", lastTime);
    }
}
