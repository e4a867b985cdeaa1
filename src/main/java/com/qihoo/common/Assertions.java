package com.qihoo.common;

/**
 * Outer name under which callers reach the logging facade and the client facts
 * (Assertions.Logger2, Assertions.Logger, Assertions.ClientInfo).
 */
public final class Assertions {

    private Assertions() {
    }

    /** The logging facade, com.qihoo.common.log.Logger2. */
    public static final class Logger2 extends com.qihoo.common.log.Logger2 {
        private Logger2() {
        }
    }

    /** The logging facade, com.qihoo.common.log.Logger2. */
    public static final class Logger extends com.qihoo.common.log.Logger2 {
        private Logger() {
        }
    }

    /** The client facts, com.qihoo.base.utils.ClientInfo. */
    public static final class ClientInfo extends com.qihoo.base.utils.ClientInfo {
        private ClientInfo() {
        }
    }
}
