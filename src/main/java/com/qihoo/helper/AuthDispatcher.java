/*
 * Relays authorization results, delivered as a Bundle, to every registered listener through one
 * shared instance. The bridge calls onResult, which reads the code and the result type and then
 * calls onSuccess or onFailure on each listener in the order they were added.
 */
package com.qihoo.helper;

import android.os.Bundle;

import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;

import java.util.ArrayList;
import java.util.List;

public class AuthDispatcher implements BundleCallback {

    private List<AuthListener> listeners = new ArrayList<>();

    /**
     * The holder class delays creating the instance until getInstance first runs, and JVM class
     * initialization creates it only once.
     */
    private static class InstanceHolder {
        private static AuthDispatcher instance = new AuthDispatcher();
    }

    private AuthDispatcher() {
    }

    public static AuthDispatcher getInstance() {
        return AuthDispatcher.InstanceHolder.instance;
    }

    public void addListener(AuthListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onResult(Bundle data) {
        // Bundles without KEY_AUTHCODE are ignored; a missing KEY_RESULTTYPE reads as 0, so
        // listeners get onFailure.
        if(data != null && data.containsKey("KEY_AUTHCODE")) {
            int resultCode = data.getInt("KEY_AUTHCODE");
            int resultType = data.getInt("KEY_RESULTTYPE");
            for (AuthListener listener : listeners) {
                // result type 1 means success
                if(resultType == 1) {
                    listener.onSuccess(resultCode);
                } else {
                    listener.onFailure(resultCode);
                }
            }
        }
    }

    public interface AuthListener {

        void onSuccess(int code);

        void onFailure(int code);
    }
}
