/*
 * Registers three binder-backed remote calls for the start interface in the constructor, keyed by
 * method name. Each uses its method name as its token. On any failure a call returns null and
 * drops its cached binder, so the following call fetches a fresh one from BinderPool.
 */
package com.qihoo.a.c.a.wrapper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.qihoo.secstore.callback.ServiceMarker;
import com.qihoo.secstore.binder.BinderCallBase;
import com.qihoo.secstore.binder.BinderPool;
import com.qihoo360.appstore.aidl.IStartWrapper;

import java.util.HashMap;
import java.util.Map;

public class StartWrapperImpl implements ServiceMarker {

    public StartWrapperImpl() {
        methods.put("METHOD_START_ACTIVITY", new StartRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStartWrapper", "METHOD_START_ACTIVITY"));
        methods.put("METHOD_START_WEBVIEW", new StartRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStartWrapper", "METHOD_START_WEBVIEW"));
        methods.put("METHOD_START_PLUGIN", new StartRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStartWrapper", "METHOD_START_PLUGIN"));
    }

    private final Map<String, BinderCallBase> methods = new HashMap<>();

    private class StartRemoteCall extends BinderCallBase {

        public StartRemoteCall(String pkgName, String appKey, String pkgTag, String token) {
            super(pkgName, appKey, pkgTag, token);
        }

        public IInterface getService() {
            // The lookup happens only when nothing is cached, and a null from the pool is not
            // cached.
            if (null == binder) {
                IBinder iBinder = BinderPool.getBinder(appKey, sign);
                if (null != iBinder) {
                    binder = IStartWrapper.Stub.asInterface(iBinder);
                }
            }
            return binder;
        }

        @Override
        public Bundle call(Bundle bundle) {
            // Casting a null service succeeds, and the call on the next line then throws. The
            // catch turns that, like any remote exception, into a null result.
            Bundle result;
            try {
                IStartWrapper v = (IStartWrapper) getService();
                result = v.call(token, pkgName, bundle);
            } catch (Exception e) {
                binder = null;
                result = null;
            }
            return result;
        }
    }
}
