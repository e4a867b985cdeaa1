package com.qihoo.common.log;

/** The logging facade under the name LogUtils: everything is Logger2's. */
public final class LogUtils extends Logger2 {

    private LogUtils() {
    }
}
