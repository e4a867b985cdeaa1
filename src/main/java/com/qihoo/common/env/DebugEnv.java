package com.qihoo.common.env;

import com.qihoo.common.log.Logger2;

/** Whether this is a debug run: the logging facade's switch. */
public final class DebugEnv {

    private DebugEnv() {
    }

    public static boolean isDebug() {
        return Logger2.isDebug();
    }
}
