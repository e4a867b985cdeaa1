/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.comm.util;

public class AdError {
    /** The error of a request without position id. */
    public static final int NO_POS_ID = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The error of a request without position id. */
    public static AdError noPosId() {
        return new AdError(NO_POS_ID, "position id is empty");
    }
}
