/*
 * Keeps the charge state in PreferenceStore: plug type, battery level, a numeric status and a
 * trickle timer. updateChargeState derives the status and times the trickle phase. Callers write
 * the level and plug type, call updateChargeState, then read the status back through
 * getChargeStatus and format it with getRemainText. resolveState(null) rebuilds a BatteryState
 * from the stored level and plug type, so readers see whatever was stored last.
 */
package com.gardetro.cleanmaster.chargescreen.utils;

import com.gardetro.cleanmaster.CleanApplication;

public class ChargeStateUtils {
    public static void setPlugType(int plugtype) {
        PreferenceStore.put("chargescreen_plugin_key_battery_plugtype", plugtype);
    }

    public static int getPlugType() {
        // Defaults to 2 when nothing is stored.
        return (int) PreferenceStore.get("chargescreen_plugin_key_battery_plugtype", 2L);
    }

    public static boolean isChargingActive() {
        long state = getChargeStatus();
        // True for every status except 0 and 5.
        return !((state == 0) || (state == 5));
    }

    /**
     * Statuses 1 and 2 use the estimated charge minutes, at least 1. Status 3 uses the whole
     * minutes of trickle time left plus one, capped at 10, e.g. 250000 ms gives 4 + 1.01,
     * truncated to 5. Status 4 uses 0 with a completion text, and any other status returns "--".
     * Style 1 returns only the minute part, style 2 only the hour part or empty, and other styles
     * a sentence; e.g. 135 minutes splits into hour 2 and minute 15.
     */
    public static String getRemainText(BatteryState bs, int state, int style) {
        if (bs == null) {
            bs = new BatteryState();
            bs.level = getBatteryLevel();
            bs.plugType = getPlugType();
            bs = resolveState(bs);
        }
        String preStr = "充电剩余时间:";
        long time = 2;
        switch (state) {
            case 1:
            case 2: {
                time = ChargeTimeCalculator.estimateChargeMinutes(bs.level, bs.plugType);
                time = time <= 0 ? 1 : time;
                break;
            }
            case 3: {
                preStr = "涓流剩余时间:";
                time = (int) (getRemainingTick() / (60 * 1000) + 1.01);
                time = time > 10 ? 10 : time;
                break;
            }
            case 4:
                preStr = "充电已完成";
                time = 0;
                break;
            default:
                return "--";
        }
        long hour = (long) (time / 60);
        long minu = time - 60 * hour;
        if (style == 1) {
            return minu >= 0 ? +minu + "" : "";
        } else if (style == 2) {
            return hour > 0 ? (hour + "") : "";
        }
        // With at least one hour, the hour prefix is used and a zero minute part is dropped.
        // Otherwise preStr is followed by the minutes when they are above 0, so status 4 yields
        // its completion text alone.
        return hour > 0 ? "充满电还需:" + hour + "小时" + (minu > 0 ? minu + "分钟" : "")
                : minu > 0 ? preStr + minu + "分钟" : preStr;
    }

    /**
     * A non-null state is returned as given; null is replaced with a new one built from the stored
     * level and plug type.
     */
    public static BatteryState resolveState(BatteryState bs) {
        if (bs == null) {
            bs = new BatteryState();
            bs.level = getBatteryLevel();
            bs.plugType = getPlugType();
        }
        return bs;
    }

    // status: 1 charging below 80%, 2 charging below 100%, 3 trickle charging, 4 finished, 5 full on battery
    public static int getChargeStatus() {
        return (int) PreferenceStore.get("chargescreen_plugin_key_charge_status", 1L);
    }

    /**
     * Trickle time left in ms, 600000 (10 minutes) minus the stored tick, and negative once the
     * tick passes it; e.g. a tick of 420000 leaves 180000.
     */
    public static long getRemainingTick() {
        long tick = PreferenceStore.get("chargescreen_plugin_key_juanliu_timetick", 0L);
        return 600000L - tick;
    }

    public static void setBatteryLevel(int level) {
        PreferenceStore.put("chargescreen_plugin_key_battery_level", level);
    }

    public static int getBatteryLevel() {
        return (int) PreferenceStore.get("chargescreen_plugin_key_battery_level", 0L);
    }

    /**
     * At level 100 the tick grows by the time since the last call, capped at 120000 ms per call,
     * so a long gap adds at most 2 minutes. Below 100 the tick resets. The tick is stored on a
     * reset and in the plugged-in trickle branch.
     */
    public static void updateChargeState(BatteryState bState, int mode) {
        int level = bState.level;
        int plugType = bState.plugType;
        setPlugType(plugType);
        long state = 0;
        long now = System.currentTimeMillis();
        // With no stored last time, now is used, so the first call at level 100 adds nothing.
        long last = PreferenceStore.get("chargescreen_plugin_key_juanliu_lasttime", now);
        long increase = 0;
        long time = PreferenceStore.get("chargescreen_plugin_key_juanliu_timetick", 0L);
        long preState = PreferenceStore.get("chargescreen_plugin_key_charge_status", 0L);
        if (level == 100) {
            increase = now - last;
            if (increase > 120000L) {
                increase = 120000L;
            }
            if (increase > 0) {
                time += increase;
            }
        } else {
            last = now;
            time = 0;
            PreferenceStore.put("chargescreen_plugin_key_juanliu_timetick", time);
        }
        // Mode 1 derives the status from level alone. Mode -1 gives 5 at level 100 and 0
        // otherwise. Any other mode, such as the 0 callers pass here, gives 5 or 0 the same way
        // when on battery, and when plugged in uses the same level bands as mode 1.
        if (mode == 1) {
            if (level < 80) {
                state = 1L;
            } else if (level < 100) {
                state = 2L;
            } else {
                long remaining = getRemainingTick();
                if (remaining > 0) {
                    state = 3L;
                    last = now;
                } else {
                    state = 4L;
                }
            }
        } else {
            if (mode == -1) {
                if (level == 100) {
                    state = 5L;
                }
            } else {
                if (plugType == 0) {
                    if (level == 100) {
                        state = 5L;
                    }
                } else {
                    if (level < 80) {
                        state = 1L;
                    } else if (level < 100) {
                        state = 2L;
                    } else { // == 100
                        // The check reads the stored tick, so it lags this call's increase by one
                        // update: a stored 540000 plus 60000 still gives status 3 and stores
                        // 600000, and the next call at 100 gives status 4.
                        if (getRemainingTick() > 0) {
                            state = 3L;
                            PreferenceStore.put("chargescreen_plugin_key_juanliu_timetick", time);
                            last = now;
                        } else {
                            state = 4L;
                        }
                    }
                }
            }
        }
        boolean isFullAlertEnabled = ChargeTimeCalculator.canPlayAlert();
        // The alert fires only on a change into status 4 from 3 or 2, and only when both the
        // setting and canPlayAlert allow it. Because the status is stored on every call, a
        // repeated 4 does not replay it.
        if ((state == 4L && preState == 3L)
                || (state == 4L && preState == 2L)) {
            if (ChargeSettings.isFullAlertEnabled() && isFullAlertEnabled) {
                ChargeUtils.initAlert(CleanApplication.getContext());
                ChargeUtils.playAlertSound(CleanApplication.getContext());
            }
        }
        PreferenceStore.put("chargescreen_plugin_key_charge_status", state);
        PreferenceStore.put("chargescreen_plugin_key_juanliu_lasttime", last);
    }

}
