/*
 * Handler that holds its callback only through a WeakReference, so it does not keep the callback
 * alive. After the callback is collected, incoming messages are dropped silently.
 */
package com.belrinex.cleanmaster.plugin.clean.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<Callback> reference;

    public WeakHandler(Callback _call) {
        this.reference = new WeakReference<>(_call);
    }

    @Override
    public void handleMessage(Message msg) {
        WeakHandler.Callback _cb = (WeakHandler.Callback)this.reference.get();
        if(_cb != null && msg != null) {
            _cb.onMessage(msg);
        }

    }

    public interface Callback {
        void onMessage(Message msg);
    }
}
