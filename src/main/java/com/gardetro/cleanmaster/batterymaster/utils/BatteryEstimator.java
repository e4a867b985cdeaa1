/*
 * Estimates remaining battery from a per-level lookup table minus costs for enabled radios, screen
 * and brightness, all scaled by a calibration capacity against a reference of 1490.
 * getBaseCapacity reads the table at the stored batteryLevel. estimateRemaining subtracts a
 * feature cost scaled by its level argument, and estimateFromMode fills those arguments from a
 * Mode.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.util.Log;

import com.qihoo.common.Assertions;

public abstract class BatteryEstimator {
    public int batteryLevel = 100;  // percentage (0-100)
    public boolean wifiEnabled = false;
    public boolean gsmEnabled = false;
    public boolean btEnabled = false;
    public boolean syncEnabled = false;
    public boolean feedbackEnabled = false;
    public boolean screenOn = false;
    public int brightnessLevel = 0;
    public boolean autoBrightness = false;
    public int usageCount = 0;
    public int chargeLimit = 30;
    public boolean vibrating = false;
    public int calibrationMah = 1490;
    private static final long[] CAPACITY_TABLE;

    static {
        long capaTable[] = new long[]{ 0, 12, 18, 27, 37, 44, 51, 59, 70, 98, // 0~9
                119, 291, 466, 676, 821, 1054, 1217, 1406, 1608, 1835 }; // 10~19
        CAPACITY_TABLE = capaTable;
    }

    /**
     * 设置电池容量校准值。
     * @param mah -- 电池容量
     */
    public void setCalibrationMah(int mah) {
        // Values outside 901..3999 are ignored and the previous calibration stays.
        if (mah > 900 && mah < 4000) {
            this.calibrationMah = mah;
        }
    }

    /**
     * Levels 1 to 9 read the table directly. Levels 10 to 99 interpolate between entry 9+n/10 and
     * the next one, e.g. 25 gives 291 + 5*(466-291)/10 = 378. Levels of 100 and above use the last
     * entry. The result is then scaled by calibrationMah/1490, so 2980 doubles it.
     */
    private long capacityForLevel(int n) {
        if (n <= 0) {
            return 0;
        } else {
            long v = CAPACITY_TABLE[19];
            if (n < 10) {
                v = CAPACITY_TABLE[n];
            } else if (n < 100) {
                int k = n / 10;
                int ik = 9 + k;
                int m = n % 10;
                v = CAPACITY_TABLE[ik] + m * (CAPACITY_TABLE[ik + 1] - CAPACITY_TABLE[ik]) / 10;
            } else {
                v = CAPACITY_TABLE[19];
            }
            return v * calibrationMah / 1490L;
        }
    }

    /**
     * 获取当前基础容量值。
     */
    public long getBaseCapacity() {
        long baseCap = capacityForLevel(batteryLevel);
        if (Assertions.Logger2.isEnabled()) {
            Log.d("CAP", "基础值(分钟)为" + baseCap);
        }
        return baseCap;
    }

    /**
     * 计算剩余电池时间。
     */
    public long estimateRemaining(int level, boolean wifi, boolean gsm, boolean screen, boolean bt, boolean sync, boolean fb, int brightness, boolean autoBrightness, int usageCount, int screenTimerSeconds, boolean vibrating) {
        long remaining;
        long baseCap = this.getBaseCapacity();
        // Automatic brightness subtracts 315, so with brightness -1 the brightness part nets
        // 100-315 = -215 and the total can go negative, which raises the estimate.
        long cost = 150L * (wifi ? 1 : 0) +
                165L * (gsm ? 1 : 0) +
                135L * (screen ? 1 : 0) +
                40L * (bt ? 1 : 0) +
                0L * (fb ? 1 : 0) +
                brightnessCost(brightness) -
                315L * (autoBrightness ? 1 : 0);
        // e.g. wifi, GSM and brightness 50 give 150+165+190 = 505, and at level 50 with 1490 mAh
        // that becomes 505*50/100 = 252. The base capacity comes from the batteryLevel field, not
        // from this level argument.
        cost = cost * level * calibrationMah / 1490 / 100; // 电池容量校准
        remaining = baseCap - cost - usageCount * 2;
        // Clamped so the estimate is never negative.
        return remaining > 0 ?  remaining : 0;
    }

    public long estimateFromMode(Mode mode, int level, boolean autoBrightness, boolean screen) {
        return estimateRemaining(level, mode.mWIFI, mode.mGSM, screen, mode.mBT, mode.mSYNC, mode.mFB, mode.mBR, autoBrightness, 0, mode.mSCTimer, false);
    }

    /**
     * -1 is the automatic-brightness value written by ModeController. Any other value at or below
     * 25, including other negatives, costs 0.
     */
    public static long brightnessCost(int brightness) {
        int est = 0;
        if (brightness == -1) {
            est = 100;
        } else if (brightness <= 25) {
            est = 0;
        } else if (brightness <= 50) {
            est = 190;
        } else if (brightness <= 75) {
            est = 250;
        } else {
            est = 310;
        }
        return est;
    }
}
