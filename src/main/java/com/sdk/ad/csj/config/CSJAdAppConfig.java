/*
 * Builds the app's "csj" registration on top of the common AdConfig and adds four CSJ switches
 * read from the extra Bundle. Each switch is false when its key is missing.
 */
package com.sdk.ad.csj.config;

import android.os.Bundle;

import com.sdk.ad.base.config.AdConfig;

/**
 * The app's registration with CSJ, with the SDK settings the host passes in its extra Bundle.
 */
public class CSJAdAppConfig extends AdConfig {
    private final boolean useTextureView;
    private final boolean allowShowNotify;
    private final boolean allowShowPageWhenScreenLock;
    private final boolean supportMultiProcess;

    /**
     * extra must not be null, because every flag is read from it.
     */
    public CSJAdAppConfig(String appKey, String appName, boolean debug, boolean supportMultiProcess, Bundle extra) {
        super("csj", appKey, appName, debug);
        this.useTextureView = extra.getBoolean("use_texture_view");
        this.allowShowNotify = extra.getBoolean("allow_show_notify");
        this.allowShowPageWhenScreenLock = extra.getBoolean("allow_showpage_screenlock");
        // Multi-process support is on when either the argument or the bundle's
        // "support_multi_process" key says so; for example, false plus true gives true.
        this.supportMultiProcess = supportMultiProcess || extra.getBoolean("support_multi_process");
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }
}
