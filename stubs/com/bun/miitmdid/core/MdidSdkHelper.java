/*
 * Stand-in for the MSA device-id SDK (com.bun.miitmdid), which no registry serves: only the members
 * the app calls. This machine offers no advertising id (OAID): a query reports it as unsupported.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MdidSdkHelper {
    /** The result of a query on a device without the MSA service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /** Queries the device ids; the listener hears later that none is supported here. */
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(false, null));
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
