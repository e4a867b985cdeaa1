/*
 * Sends statistics events and page-tracking calls to a remote service over binder. The constructor
 * registers fifteen remote calls keyed by method name. Each interface method packs its arguments
 * into a fresh Bundle under fixed keys and sends it through one entry. The void methods ignore the
 * result, while getToken and getStatus read a string from it and fall back to an empty string.
 * Each StatRemoteCall caches its binder from BinderPool and clears it on failure.
 */
package com.qihoo.a.c.a.wrapper;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.qihoo.secstore.callback.ServiceConnector;
import com.qihoo.secstore.binder.BinderCallBase;
import com.qihoo.secstore.binder.BinderPool;
import com.qihoo.common.log.Logger2;
import com.qihoo360.appstore.aidl.IStatWrapper;

import java.util.HashMap;
import java.util.Map;

public class StatWrapperImpl implements ServiceConnector {

    public StatWrapperImpl() {
        // Every entry shares the package name, app key and interface tag; only the token, equal to
        // the map key, differs.
        methods.put("METHOD_ON_EVENT", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_ON_EVENT"));
        methods.put("METHOD_ON_STATUS_EVENT", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_ON_STATUS_EVENT"));
        methods.put("METHOD_ON_ENTER", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_ON_ENTER"));
        methods.put("METHOD_ON_LEAVE", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_ON_LEAVE"));
        methods.put("METHOD_GET_PAGEID", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_GET_PAGEID"));
        methods.put("METHOD_GET_PRE_PAGEID", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_GET_PRE_PAGEID"));
        methods.put("METHOD_STAT_DJ_DOWNLOAD_CLICK", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_STAT_DJ_DOWNLOAD_CLICK"));
        methods.put("METHOD_STAT_DJ_PV", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_STAT_DJ_PV"));
        methods.put("METHOD_STAT_MV_AD", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_STAT_MV_AD"));
        methods.put("METHOD_ON_RESUME", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_ON_RESUME"));
        methods.put("METHOD_ON_PAUSE", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_ON_PAUSE"));
        methods.put("METHOD_GET_M2", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_GET_M2"));
        methods.put("METHOD_GET_STARTUP", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_GET_STARTUP"));
        methods.put("METHOD_GET_STARTUP_STRING", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_GET_STARTUP_STRING"));
        methods.put("METHOD_SET_STARTUP_STRING", new StatRemoteCall("com.qihoo.appstore.batterymaster", "main", "IStatWrapper", "METHOD_SET_STARTUP_STRING"));
    }

    @Override
    public void send(String eventId, Bundle extras, int acc) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "StatWrapperImpl onEvent eventId:" + eventId + " acc:" + acc);
        // For example, send("x", extras, 1) sends a Bundle with KEY_ARGS_ID "x", KEY_ARGS_BUNDLE
        // extras and KEY_ARGS_ACC 1 under METHOD_ON_EVENT.
        Bundle statParamsBundle = new Bundle();
        statParamsBundle.putString("KEY_ARGS_ID", eventId);
        statParamsBundle.putBundle("KEY_ARGS_BUNDLE", extras);
        statParamsBundle.putInt("KEY_ARGS_ACC", acc);
        BinderCallBase call = methods.get("METHOD_ON_EVENT");
        if (call != null) {
            // The returned Bundle is discarded, so a failure here goes unreported.
            call.call(statParamsBundle);
        }
    }

    @Override
    public void bind(String pageId) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "StatWrapperImpl onEnter pageId:" + pageId);
        Bundle statParamsBundle = new Bundle();
        // bind is sent as METHOD_ON_ENTER, with the page id as the only entry.
        statParamsBundle.putString("KEY_ARGS_PAGEID", pageId);
        BinderCallBase call = methods.get("METHOD_ON_ENTER");
        if (call != null) {
            call.call(statParamsBundle);
        }
    }

    @Override
    public void put(String pageId, String pageRefer) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "StatWrapperImpl onLeave pageId:" + pageId + " pageRefer:" + pageRefer);
        Bundle statParamsBundle = new Bundle();
        statParamsBundle.putString("KEY_ARGS_PAGEID", pageId);
        // put is sent as METHOD_ON_LEAVE; the refer string may be null and is stored as is.
        statParamsBundle.putString("KEY_ARGS_REFER", pageRefer);
        BinderCallBase call = methods.get("METHOD_ON_LEAVE");
        if (call != null) {
            call.call(statParamsBundle);
        }
    }

    @Override
    public void unbind(String className) {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "StatWrapperImpl onResume className:" + className);
        Bundle statParamsBundle = new Bundle();
        // unbind is sent as METHOD_ON_RESUME, carrying the class name.
        statParamsBundle.putString("KEY_CLASS_NAME", className);
        BinderCallBase call = methods.get("METHOD_ON_RESUME");
        if (call != null) {
            call.call(statParamsBundle);
        }
    }

    @Override
    public void connect() {
        if (Logger2.isDebugEnabled()) Log.d("SECSTORE_I", "StatWrapperImpl onPause");
        BinderCallBase call = methods.get("METHOD_ON_PAUSE");
        if (call != null) {
            // connect is sent as METHOD_ON_PAUSE with an empty Bundle, since it takes no
            // arguments.
            call.call(new Bundle());
        }
    }

    @Override
    public String getToken() {
        BinderCallBase call = methods.get("METHOD_GET_PAGEID");
        if (call != null) {
            try {
                // A null Bundle means the remote call failed. getString's default covers a missing
                // or null KEY_RETURN_RESULT, and the catch covers anything thrown, so this method
                // never returns null.
                Bundle bundle = call.call(new Bundle());
                if (bundle != null) {
                    return bundle.getString("KEY_RETURN_RESULT", "");
                }
            } catch (Throwable e) {}
        }
        return "";
    }

    @Override
    public String getStatus() {
        BinderCallBase call = methods.get("METHOD_GET_PRE_PAGEID");
        if (call != null) {
            try {
                // This follows the same pattern as getToken but uses METHOD_GET_PRE_PAGEID; every
                // failure path ends in an empty string.
                Bundle bundle = call.call(new Bundle());
                if (bundle != null) {
                    return bundle.getString("KEY_RETURN_RESULT", "");
                }
            } catch (Throwable e) {}
        }
        return "";
    }

    private final Map<String, BinderCallBase> methods = new HashMap<>();

    /**
     * Adapts BinderCallBase to IStatWrapper; within this class, getService is the only place the
     * pooled binder is looked up and cached.
     */
    private class StatRemoteCall extends BinderCallBase {

        public StatRemoteCall(String pkgName, String appKey, String pkgTag, String token) {
            super(pkgName, appKey, pkgTag, token);
        }

        public IInterface getService() {
            // The pool is consulted only while nothing is cached; a null result leaves the cache
            // empty for the next attempt.
            if (null == binder) {
                IBinder iBinder = BinderPool.getBinder(appKey, sign);
                if (null != iBinder) {
                    binder = IStatWrapper.Stub.asInterface(iBinder);
                }
            }
            return binder;
        }

        @Override
        public Bundle call(Bundle bundle) {
            // Any exception, including the one from a null service, clears the cached binder and
            // returns null, which the callers above check for or ignore.
            Bundle result;
            try {
                IStatWrapper v = (IStatWrapper) getService();
                result = v.call(token, pkgName, bundle);
            } catch (Exception e) {
                binder = null;
                result = null;
            }
            return result;
        }
    }
}
