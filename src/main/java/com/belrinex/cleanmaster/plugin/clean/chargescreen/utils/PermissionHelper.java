/*
 * Forwards permission checks to a remote IRemoteCall service found in BinderPool under "main" and
 * "IPermissionHelperWrapper". One lazily created PermissionHelper holds the cached service
 * reference. PermissionRequest collects a callback and passes it, with its flag and the permission
 * names, to requestPermissions, which answers later through a callback stub; arePermissionsGranted
 * instead waits for a returned Bundle. When isPermissionSupported is false, both paths skip the
 * remote call and report granted.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.utils;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.webkit.ValueCallback;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.qihoo.secstore.binder.BinderPool;
import com.qihoo.common.log.Logger2;
import com.qihoo360.appstore.aidl.IRemoteCall;

import java.util.Arrays;

/**
 * 权限助手的包装类
 */
public class PermissionHelper {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile PermissionHelper instance = null;

    /**
     * Stays null until a binder is found, and is set back to null after any failed remote call;
     * getPermissionService fills it lazily.
     */
    private volatile IRemoteCall permissionService = null;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            // Locks on the class, which is the same lock getPermissionService uses for the service
            // lookup.
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }


    public static class PermissionRequest {

        /**
         * Sent to the service as EXTRA_IS_NOT_REQUEST; it starts as false.
         */
        private boolean notRequest;
        private ValueCallback callback;

        /**
         * Returns this so the call can be chained into request.
         */
        public PermissionRequest setCallback(ValueCallback<Boolean> callback) {
            this.callback = callback;
            return this;
        }

        public void request(String... permissions) {
            // Every request goes through the shared singleton, so all requests use one cached
            // service reference.
            PermissionHelper.getInstance().requestPermissions(callback, notRequest, permissions);
        }

    }

    /**
     * Before Android M, or with a target SDK below M, the callback gets true at once without a
     * remote call. Otherwise the answer arrives later through the stub. If the service is
     * unavailable or the call throws, the callback gets false.
     */
    private void requestPermissions(ValueCallback<Boolean> valueCallback, boolean isNotRequest, String... permissions) {
        if (Logger2.isEnabled())
            Logger2.info("SECSTORE_I", "PermissionHelperWrapper checkPermissions." +
                    "valueCallback = " + valueCallback + ", isNotRequest = " + isNotRequest + ", permissions.= " + Arrays.toString(permissions));

        if (isPermissionSupported()) {
            // The bundle carries the flag and the permission names under the EXTRA_ keys.
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_IS_NOT_REQUEST", isNotRequest);
            bundle.putStringArray("EXTRA_PERMISSIONS", permissions);

            try {
                IRemoteCall service = getPermissionService();
                if (service != null) {
                    service
                            .call("METHOD_PERMISSION_HELPER_CHECK_PERMISSIONS",
                                    "com.qihoo.appstore.batterymaster", bundle, new IRemoteCall.Stub() {
                                        @Override
                                        public Bundle call(String method, String arg, Bundle bundle, IRemoteCall proxy) {
                                            if (valueCallback != null)
                                                valueCallback.onReceiveValue(bundle != null
                                                        && bundle.getBoolean("EXTRA_RESULT", false));
                                            return null;
                                        }
                                    });
                } else if (valueCallback != null) {
                    valueCallback.onReceiveValue(false);
                }
            } catch (Throwable tr) {
                // A dead service is looked up again on the next call.
                permissionService = null;
                if (Logger2.isEnabled())
                    Logger2.error("SECSTORE_I", "PermissionHelperWrapper checkPermissions", tr);
                if (valueCallback != null)
                    valueCallback.onReceiveValue(false);
            }
            if (Logger2.isEnabled()) {
                Logger2.info("SECSTORE_I", "PermissionHelperWrapper checkPermissions bundleResult:");
            }
        } else {
            if (valueCallback != null)
                valueCallback.onReceiveValue(true);
        }
    }

    public boolean arePermissionsGranted(String... permissions) {

        if (isPermissionSupported()) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("EXTRA_PERMISSIONS", permissions);

            // Starts as an empty Bundle, so a missing service or a failed call leaves EXTRA_RESULT
            // absent and the method returns false.
            Bundle bundleResult = new Bundle();
            try {
                IRemoteCall service = getPermissionService();
                if (service != null) {
                    // A null callback is passed, so the answer comes only from the returned
                    // Bundle, which may itself be null.
                    bundleResult = service
                            .call("METHOD_PERMISSION_HELPER_IS_PERMISSIONS_GRANTED",
                                    "com.qihoo.appstore.batterymaster", bundle, null);
                }
            } catch (Throwable tr) {
                // A dead service is looked up again on the next call.
                permissionService = null;
                if (Logger2.isEnabled())
                    Logger2.error("SECSTORE_I", "PermissionHelperWrapper isPermissionsGranted", tr);
            }
            if (Logger2.isEnabled()) {
                Logger2.info("SECSTORE_I", "PermissionHelperWrapper isPermissionsGranted bundleResult:");
            }
            return bundleResult != null && bundleResult.getBoolean("EXTRA_RESULT", false);
        } else {
            return true;
        }
    }


    public boolean isPermissionSupported() {
        // Both the device release and the app's targetSdkVersion must be at least M (API 23);
        // otherwise permissions are treated as granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                CleanPluginApplication.getAppContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    private IRemoteCall getPermissionService() {
        // Double-checked lookup: when BinderPool has no binder, the field stays null and the next
        // call tries again.
        if (permissionService == null) {
            synchronized (PermissionHelper.class) {
                if (permissionService == null) {
                    IBinder binder = BinderPool.getBinder("main", "IPermissionHelperWrapper");
                    if (binder != null) {
                        permissionService = IRemoteCall.Stub.asInterface(binder);
                    }
                }
            }

        }
        return permissionService;
    }

}
