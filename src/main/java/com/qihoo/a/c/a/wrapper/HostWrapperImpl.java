/*
 * Forwards host-information requests to a remote service over binder. The constructor registers
 * five remote calls that share one package name, app key and interface tag, each using its method
 * name as its token. handle sends the caller's Bundle through the client-info entry only and
 * returns the remote result.
 */
package com.qihoo.a.c.a.wrapper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.qihoo.secstore.callback.BundleHandler;
import com.qihoo.secstore.binder.BinderCallBase;
import com.qihoo.secstore.binder.BinderPool;
import com.qihoo.common.log.Logger2;
import com.qihoo360.appstore.aidl.IHostWrapper;

import java.util.HashMap;
import java.util.Map;

public class HostWrapperImpl implements BundleHandler {

    public HostWrapperImpl() {
        methods.put("METHOD_GET_CLIENT_INFO", new HostRemoteCall("com.qihoo.appstore.batterymaster", "main", "IHostWrapper", "METHOD_GET_CLIENT_INFO"));
        methods.put("METHOD_IS_MAIN_ACTIVITY_EXIST", new HostRemoteCall("com.qihoo.appstore.batterymaster", "main", "IHostWrapper", "METHOD_IS_MAIN_ACTIVITY_EXIST"));
        methods.put("METHOD_GET_REALTIME_INFO", new HostRemoteCall("com.qihoo.appstore.batterymaster", "main", "IHostWrapper", "METHOD_GET_REALTIME_INFO"));
        methods.put("METHOD_GET_HOST_URL", new  HostRemoteCall("com.qihoo.appstore.batterymaster", "main", "IHostWrapper", "METHOD_GET_HOST_URL"));
        methods.put("METHOD_GET_INIT_DRAWEE_VIEW_ATTRS", new HostRemoteCall("com.qihoo.appstore.batterymaster", "main", "IHostWrapper", "METHOD_GET_INIT_DRAWEE_VIEW_ATTRS"));
    }

    @Override
    public Bundle handle(Bundle bundle) {
        // The empty Bundle is returned only if no client-info entry is registered; after a failed
        // remote call the result is null instead.
        Bundle bundleResult = new Bundle();
        BinderCallBase call = methods.get("METHOD_GET_CLIENT_INFO");
        if (call != null) {
            bundleResult = call.call(bundle);
        }
        Logger2.isDebugEnabled();
        return bundleResult;
    }

    private final Map<String, BinderCallBase> methods = new HashMap<>();

    private class HostRemoteCall extends BinderCallBase {

        public HostRemoteCall(String pkgName, String appKey, String pkgTag, String token) {
            super(pkgName, appKey, pkgTag, token);
        }

        /**
         * Caches the interface built from the pooled binder; while the pool returns null, nothing
         * is cached and each call repeats the lookup.
         */
        public IInterface getService() {
            if (null == binder) {
                IBinder iBinder = BinderPool.getBinder(appKey, sign);
                if (null != iBinder) {
                    binder = IHostWrapper.Stub.asInterface(iBinder);
                }
            }
            return binder;
        }

        @Override
        public Bundle call(Bundle bundle) {
            // A null service makes the call throw. The catch drops the cached binder and returns
            // null, so callers of handle must allow a null Bundle.
            Bundle result;
            try {
                IHostWrapper v = (IHostWrapper) getService();
                result = v.call(token, pkgName, bundle);
            } catch (Exception e) {
                binder = null;
                result = null;
            }
            return result;
        }
    }
}
