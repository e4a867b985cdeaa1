/*
 * Stand-in for the clear engine's loader (com.xxx.ccc, not served by any registry): the engine
 * here is plain code in stubs/, so loading only builds the module object.
 */
package com.xxx.ccc.dex;

import android.content.Context;

import com.xxx.bbb.ClearModule;
import com.xxx.bbb.i.IFunctionManager;

public class ClearModuleLoader {

    private ClearModuleLoader() {
    }

    public static ClearModule load(Context context, IFunctionManager functionManager) {
        return new ClearModule(functionManager);
    }
}
