package com.qihoo.common.log;

/** The logging facade under the name Logger: everything is Logger2's. */
public final class Logger extends Logger2 {

    private Logger() {
    }
}
