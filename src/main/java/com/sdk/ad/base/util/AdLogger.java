package com.sdk.ad.base.util;

import com.qihoo.common.log.Logger2;

/**
 * Log entry for the host's ad callbacks; writes through the SDK's log.
 */
public class AdLogger {

    public static void log(String msg) {
        Logger2.log(msg);
    }
}
