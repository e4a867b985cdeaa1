package com.gardetro.device;

import com.qihoo.utils.ProcessNameUtil;

/** Device-side run settings. */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * Background work is spaced out more outside the main process, which runs only to keep the
     * app alive.
     */
    public static boolean useLongInterval() {
        String process = ProcessNameUtil.getProcessName();
        return process != null && process.contains(":");
    }
}
