/*
 * Registers five binder-backed remote calls for the login interface in the constructor, keyed by
 * method name. All share one package name, app key and interface tag, and each uses its method
 * name as the token sent with the remote call.
 */
package com.qihoo.a.c.a.wrapper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.qihoo.secstore.callback.StoreMarker;
import com.qihoo.secstore.binder.BinderCallBase;
import com.qihoo.secstore.binder.BinderPool;
import com.qihoo360.appstore.aidl.ILoginWrapper;

import java.util.HashMap;
import java.util.Map;

public class LoginWrapperImpl implements StoreMarker {

    public LoginWrapperImpl() {
        methods.put("METHOD_DO_LOGIN", new LoginRemoteCall("com.qihoo.appstore.batterymaster", "main", "ILoginWrapper", "METHOD_DO_LOGIN"));
        methods.put("METHOD_DO_LOOUT", new LoginRemoteCall("com.qihoo.appstore.batterymaster", "main", "ILoginWrapper", "METHOD_DO_LOOUT"));
        methods.put("METHOD_GET_LOG_INFO", new LoginRemoteCall("com.qihoo.appstore.batterymaster", "main", "ILoginWrapper", "METHOD_GET_LOG_INFO"));
        methods.put("METHOD_ADD_LISTENER", new LoginRemoteCall("com.qihoo.appstore.batterymaster", "main", "ILoginWrapper", "METHOD_ADD_LISTENER"));
        methods.put("METHOD_REMOVE_LISTENER", new LoginRemoteCall("com.qihoo.appstore.batterymaster", "main", "ILoginWrapper", "METHOD_REMOVE_LISTENER"));
    }

    private final Map<String, BinderCallBase> methods = new HashMap<>();

    /**
     * Binds BinderCallBase to ILoginWrapper: getService supplies the typed interface, and call
     * performs the remote invocation with the token and package name.
     */
    private class LoginRemoteCall extends BinderCallBase {

        public LoginRemoteCall(String pkgName, String appKey, String pkgTag, String token) {
            super(pkgName, appKey, pkgTag, token);
        }

        public IInterface getService() {
            // The pool is queried only while nothing is cached, and a null binder leaves the cache
            // empty so the next call retries.
            if (null == binder) {
                IBinder iBinder = BinderPool.getBinder(appKey, sign);
                if (null != iBinder) {
                    binder = ILoginWrapper.Stub.asInterface(iBinder);
                }
            }
            return binder;
        }

        @Override
        public Bundle call(Bundle bundle) {
            Bundle result;
            try {
                // A null service throws on the next line; any exception clears the cache and
                // yields null.
                ILoginWrapper v = (ILoginWrapper) getService();
                result = v.call(token, pkgName, bundle);
            } catch (Exception e) {
                binder = null;
                result = null;
            }
            return result;
        }
    }
}
