/*
 * Reads and writes int preferences by forwarding named calls to a HostService, tagged with a fixed
 * package string. Both methods pack key, flag and file name through buildArgs; getInt falls back
 * to defValue whenever the service is null, the call throws, or no result Bundle comes back.
 */
package com.qihoo.secstore.setting;

import android.os.Bundle;

import com.qihoo360.appstore.api.HostService;

public class BatterySettings {
    /**
     * Read only through getService; while it is null, setInt does nothing.
     */
    private static HostService service;

    public static int getInt(String key, int defValue, boolean sdcard, String prefName) {
        final HostService ser = getService();
        if (ser != null) {
            try {
                Bundle args = buildArgs(key, sdcard, prefName);
                args.putInt("KEY_ARGS_DEF_VALUE", defValue);

                Bundle result = ser.call("METHOD_GET_INT",
                        "com.qihoo.appstore.batterymaster", args);
                if (result != null) {
                    // A result Bundle missing KEY_RETURN_RESULT yields 0 here, not defValue.
                    return result.getInt("KEY_RETURN_RESULT");
                }
            } catch (Throwable tr) {
                // nothing
            }
        }
        return defValue;
    }

    public static void setInt(String key, int value, boolean sdcard, String prefName) {
        final HostService ser = getService();
        if (ser != null) {
            try {
                Bundle args = buildArgs(key, sdcard, prefName);
                args.putInt("KEY_ARGS_VALUE", value);
                ser.call("METHOD_SET_INT",
                        "com.qihoo.appstore.batterymaster", args);
            } catch (Throwable tr) {
                // nothing
            }
        }
    }

    private static HostService getService() {
        return service;
    }

    private static Bundle buildArgs(String key, boolean sdcard, String prefName) {
        Bundle ret = new Bundle();
        ret.putString("KEY_ARGS_KEY", key);
        // The sdcard argument travels under the KEY_ARGS_IS_RPC key.
        ret.putBoolean("KEY_ARGS_IS_RPC", sdcard);
        ret.putString("KEY_ARGS_FILE_NAME", prefName);
        return ret;
    }
}
