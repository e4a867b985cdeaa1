/*
 * Receives login-state change calls over binder and relays their nested argument Bundle to one
 * registered listener. The constructor maps the state-changed method name to a handler that the
 * binder stub dispatches to. onCallback replaces the stored listener, and changes that arrive
 * while none is set are dropped.
 */
package com.qihoo.a.c.a.wrapper;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.qihoo.secstore.callback.CallbackListener;
import com.qihoo.secstore.binder.BundleInvoker;
import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;
import com.qihoo.common.log.Logger2;
import com.qihoo360.appstore.aidl.ILoginStateChangedCallback;

import java.util.HashMap;
import java.util.Map;

public class LoginStateCallbackImpl implements CallbackListener {

    private BundleCallback callback;

    public LoginStateCallbackImpl() {
        // Field initializers run before this body, so handlers is non-null here despite being
        // declared further down.
        handlers.put("METHOD_ON_STATE_CHANGED", new BundleInvoker() {
            @Override
            public Bundle invoke(Bundle bundle) {
                return onStateChanged(bundle);
            }
        });
    }

    @Override
    public void onCallback(BundleCallback callback) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "LoginStateChangedCallbackImpl registerCallback callbackable:" + callback);
        this.callback = callback;
    }

    public Bundle onStateChanged(Bundle bundle) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "LoginStateChangedCallbackImpl onStateChanged bundle:" + bundle);
        // An absent key yields null, which the listener then receives; a null incoming bundle
        // would throw here.
        Bundle bundleResult = bundle.getBundle("KEY_ARGS_BUNDLE");
        BundleCallback current = callback;
        if (current != null) {
            current.onResult(bundleResult);
        }
        return new Bundle();
    }

    private final Map<String, BundleInvoker> handlers = new HashMap<>();
    // Binder stub that dispatches incoming calls to the handler registered for the method name
    private final ILoginStateChangedCallback.Stub stub = new ILoginStateChangedCallback.Stub(){
        @Override
        public Bundle call(String method, String arg, Bundle bundle) throws RemoteException {
            BundleInvoker invoker = handlers.get(method);
            if (invoker != null) {
                return invoker.invoke(bundle);
            }
            // Unknown method names get an empty Bundle rather than an error.
            return new Bundle();
        }
    };
}
