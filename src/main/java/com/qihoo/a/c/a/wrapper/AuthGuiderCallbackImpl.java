/*
 * Receives incoming binder calls by method name and relays their nested argument Bundle to a
 * registered listener. The constructor fills a name-to-handler map that the binder stub consults.
 * onResult stores the listener, and onAuthguiderCallback unwraps the argument and forwards it, so
 * calls that arrive before a listener is set are dropped.
 */
package com.qihoo.a.c.a.wrapper;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.qihoo.secstore.callback.ResultListener;
import com.qihoo.secstore.binder.BundleInvoker;
import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;
import com.qihoo.common.log.Logger2;
import com.qihoo360.appstore.aidl.authguider.IAuthGuiderCallback;

import java.util.HashMap;
import java.util.Map;

public class AuthGuiderCallbackImpl implements ResultListener {

    private BundleCallback callback;

    public AuthGuiderCallbackImpl() {
        // This runs after the field initializers, so handlers already exists here even though it
        // is declared further down.
        handlers.put("METHOD_ON_AUTHGUIDER_CALLBACK", new BundleInvoker() {
            @Override
            public Bundle invoke(Bundle bundle) {
                return onAuthguiderCallback(bundle);
            }
        });
    }

    @Override
    public void onResult(BundleCallback callback) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "AuthGuiderCallbackImpl registerCallback callbackable:" + callback);
        this.callback = callback;
    }

    public Bundle onAuthguiderCallback(Bundle bundle) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "AuthGuiderCallbackImpl onAuthguiderCallback bundle:" + bundle);
        // A missing key gives null, which is forwarded as is; the incoming bundle itself must not
        // be null.
        Bundle bundleResult = bundle.getBundle("KEY_ARGS_BUNDLE");
        // The field is read once so the null check and the call use the same listener.
        BundleCallback current = callback;
        if (current != null) {
            current.onResult(bundleResult);
        }
        return new Bundle();
    }

    private final Map<String, BundleInvoker> handlers = new HashMap<>();
    // Binder stub that dispatches incoming calls to the handler registered for the method name
    private final IAuthGuiderCallback.Stub stub = new IAuthGuiderCallback.Stub(){
        @Override
        public Bundle call(String method, String arg, Bundle bundle) throws RemoteException {
            BundleInvoker invoker = handlers.get(method);
            if (invoker != null) {
                return invoker.invoke(bundle);
            }
            return new Bundle();
        }
    };
}
