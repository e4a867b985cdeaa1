/*
 * Stand-in for the clear engine's loaded module (com.xxx.bbb, not served by any registry): holds
 * the engine options and the host's function manager.
 */
package com.xxx.bbb;

import com.xxx.bbb.i.IFunctionManager;

import java.util.HashMap;
import java.util.Map;

public class ClearModule {

    private final Map<String, String> options = new HashMap<>();
    private final IFunctionManager functionManager;

    public ClearModule(IFunctionManager functionManager) {
        this.functionManager = functionManager;
    }

    public synchronized void setOption(String key, String value) {
        options.put(key, value);
    }

    public synchronized String getOption(String key, String defaultValue) {
        String value = options.get(key);
        return value == null ? defaultValue : value;
    }

    /** The host's implementation of type, or null. */
    public <T> T query(Class<T> type) {
        if (functionManager == null) {
            return null;
        }
        Object service = functionManager.query(type);
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
