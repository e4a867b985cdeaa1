/*
 * Stand-in for the clear engine's entry points (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb.utils;

import android.content.Context;

import com.xxx.bbb.ClearAppImpl;
import com.xxx.bbb.ClearModule;
import com.xxx.bbb.i.IFunctionManager;
import com.xxx.bbb.i.appclear.IClearApp;
import com.xxx.ccc.dex.ClearModuleLoader;

public class ClearSDKUtils {

    /** The host's function manager, set by setClearSDKEnv before the module is loaded. */
    public static IFunctionManager sFunctionManager;

    private static ClearModule sModule;

    private ClearSDKUtils() {
    }

    public static void setClearSDKEnv(IFunctionManager functionManager) {
        sFunctionManager = functionManager;
    }

    public static synchronized void setClearModule(Context context, ClearModule module) {
        sModule = module;
    }

    /** The loaded module; loaded on first use when the host has not loaded it. */
    public static synchronized ClearModule getClearModulel(Context context) {
        if (sModule == null) {
            sModule = ClearModuleLoader.load(context, sFunctionManager);
        }
        return sModule;
    }

    public static IClearApp getClearAppImpl(Context context) {
        return new ClearAppImpl(context.getApplicationContext());
    }
}
