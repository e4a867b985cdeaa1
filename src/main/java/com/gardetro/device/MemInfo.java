package com.gardetro.device;

import android.app.ActivityManager;
import android.content.Context;

import com.qihoo.utils.AppContext;

/** The device's memory as the system reports it. */
public final class MemInfo {

    private MemInfo() {
    }

    private static ActivityManager.MemoryInfo read() {
        Context context = AppContext.getContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 ? info : null;
    }

    /** Bytes still available, or 0 when unknown. */
    public static long getFreeBytes() {
        ActivityManager.MemoryInfo info = read();
        return info == null ? 0 : info.availMem;
    }

    /** Percent of memory available, or -1 when unknown. */
    public static int getFreePercent() {
        ActivityManager.MemoryInfo info = read();
        return info == null ? -1 : (int) (info.availMem * 100 / info.totalMem);
    }

    /** Percent of memory in use, or -1 when unknown. */
    public static int getUsedPercent() {
        int free = getFreePercent();
        return free < 0 ? -1 : 100 - free;
    }
}
