package com.qihoo.base.log;

import com.qihoo.common.log.Logger2;

/** Whether logging is on: the logging facade's switch. */
public final class LogConfig {

    private LogConfig() {
    }

    public static boolean isLogEnabled() {
        return Logger2.isEnabled();
    }
}
