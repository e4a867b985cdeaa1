/*
 * Checks whether a stored millisecond timestamp is at least a given number of whole hours old, and
 * logs the inputs and result in debug builds.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

import android.text.format.Time;

import com.qihoo.common.log.Logger2;

import java.text.SimpleDateFormat;

public final class DateTimeUtil {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
            "M月d日");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
            "HH:mm");


    /**
     * 距 time 是否已超过 hour 小时
     */
    public static boolean isOverHour(String tag,long time, int hour) {
        long currentTime = -1;
        boolean isOver = false;
        // A time of zero or below counts as unset: the result stays false, and currentTime stays
        // -1, which the debug log still formats.
        if (time > 0) {
            currentTime = System.currentTimeMillis();
            // Integer division floors the elapsed hours, so 5,399,999 ms elapsed gives 1, and with
            // hour = 2 the result is false.
            isOver = (currentTime - time) / (60 * 60 * 1000L) >= hour;
        }

        if(Logger2.isDebug()){
            Time t = new Time();

            t.set(currentTime);
            String currentTimeStr = t.format3339(false);

            t.set(time);
            String timeStr = t.format3339(false);

            Logger2.log("DateTimeUtil", "isOverHour.tag = " + tag + "\nresult = " + isOver + "\ncurrentTime = " + currentTimeStr + "\ntime = " + timeStr + "\nhour = " + hour);
        }

        return isOver;
    }

}
