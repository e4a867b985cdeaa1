/*
 * Gives the ids of the calling thread and of the main looper's thread, which callers can compare.
 */
package com.qihoo.utils.thread;

import android.os.Looper;

/** Thread ids. */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    public static long getMainThreadId() {
        return Looper.getMainLooper().getThread().getId();
    }
}
