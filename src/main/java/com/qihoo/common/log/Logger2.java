package com.qihoo.common.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.util.Log;

import com.qihoo.utils.AppConfig;

/**
 * The app's one logging facade (also reached as Logger, LogUtils and Assertions.Logger2). Logging
 * is on in a debug build (AppConfig.debug, or a debuggable package seen by init); in a release
 * build only errors and warnings reach the log.
 */
public class Logger2 {

    /** Elapsed realtime when logging was first touched, i.e. near the start of the process. */
    public static long appStartElapsedRealtime = SystemClock.elapsedRealtime();

    private static boolean debuggable;

    protected Logger2() {
    }

    public static void init(Context context) {
        if (context != null && context.getApplicationInfo() != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isDebug() {
        return AppConfig.debug || debuggable;
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }

    public static boolean isLoggable() {
        return isDebug();
    }

    public static void log(String msg) {
        log("Logger", msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String msg, Throwable tr) {
        log("Logger", msg, tr);
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logDetail(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void logWarning(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    /** A broken assumption fails loudly in a debug build and is only logged in a release build. */
    public static void assertTrue(boolean condition) {
        if (!condition) {
            if (isDebug()) {
                throw new AssertionError();
            }
            Log.w("Assertions", "assertion failed", new Throwable());
        }
    }
}
