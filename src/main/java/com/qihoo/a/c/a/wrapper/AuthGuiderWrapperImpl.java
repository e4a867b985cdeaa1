/*
 * Routes permission-guide requests to a remote service over binder. The constructor registers one
 * remote call per method name. onBundle looks up the jump-to-guide entry and sends the caller's
 * Bundle through it. Each AuthGuiderRemoteCall fetches its service binder from BinderPool on first
 * use, caches it, and clears the cache on failure so the next call fetches it again.
 */
package com.qihoo.a.c.a.wrapper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.qihoo.secstore.callback.BundleCallback;
import com.qihoo.secstore.binder.BinderCallBase;
import com.qihoo.secstore.binder.BinderPool;
import com.qihoo.common.log.Logger2;
import com.qihoo360.appstore.aidl.authguider.IAuthGuiderWrapper;

import java.util.HashMap;
import java.util.Map;

public class AuthGuiderWrapperImpl implements BundleCallback {

    public AuthGuiderWrapperImpl() {
        // All nine entries share the same package name, app key and interface tag. The last
        // argument, equal to the map key, is passed as the first argument of each remote call.
        methods.put("METHOD_JUMPTO_PERMISSION_GUID", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_JUMPTO_PERMISSION_GUID"));
        methods.put("METHOD_DESTORY_PERMISSION", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_DESTORY_PERMISSION"));
        methods.put("METHOD_CHECK_PERMISSION", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_CHECK_PERMISSION"));
        methods.put("METHOD_IS_PERMISSION_ADAPTED", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_IS_PERMISSION_ADAPTED"));
        methods.put("METHOD_IS_CANSHOWGUIDE", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_IS_CANSHOWGUIDE"));
        methods.put("METHOD_QUERY_AUTHSTATUS", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_QUERY_AUTHSTATUS"));
        methods.put("METHOD_CHECK_SHOWGUIDEDIALOG", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_CHECK_SHOWGUIDEDIALOG"));
        methods.put("METHOD_AUTHGUIDER_STAT", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_AUTHGUIDER_STAT"));
        methods.put("METHOD_AUTHGUIDER_STAET_SETTING", new AuthGuiderRemoteCall("com.qihoo.appstore.batterymaster", "main", "IAuthGuiderWrapper", "METHOD_AUTHGUIDER_STAET_SETTING"));
    }

    @Override
    public void onBundle(Bundle bundle) {
        Bundle bundleResult = new Bundle();
        BinderCallBase call = methods.get("METHOD_JUMPTO_PERMISSION_GUID");
        if (call != null) {
            // A failed remote call replaces the empty default with null; the result is only
            // logged, not returned.
            bundleResult = call.call(bundle);
        }
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "AuthGuiderWrapperImpl jumptoPermissionGuid bundleResult:" + bundleResult);
    }

    private final Map<String, BinderCallBase> methods = new HashMap<>();

    /**
     * Adapts BinderCallBase to IAuthGuiderWrapper by supplying the service lookup and the typed
     * remote call.
     */
    private class AuthGuiderRemoteCall extends BinderCallBase {

        public AuthGuiderRemoteCall(String pkgName, String appKey, String pkgTag, String token) {
            super(pkgName, appKey, pkgTag, token);
        }

        public IInterface getService() {
            // The binder is looked up only while none is cached. If the pool returns null, nothing
            // is cached and null is returned, so the next call tries again.
            if (null == binder) {
                IBinder iBinder = BinderPool.getBinder(appKey, sign);
                if (null != iBinder) {
                    binder = IAuthGuiderWrapper.Stub.asInterface(iBinder);
                }
            }
            return binder;
        }

        @Override
        public Bundle call(Bundle bundle) {
            // With no binder the cast yields null and the call throws; that and any remote
            // exception are caught, the cached binder is dropped so the next call looks it up
            // again, and a null result is reported.
            Bundle result;
            try {
                IAuthGuiderWrapper v = (IAuthGuiderWrapper) getService();
                result = v.call(token, pkgName, bundle);
            } catch (Exception e) {
                binder = null;
                result = null;
            }
            return result;
        }
    }
}
