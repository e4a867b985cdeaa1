/*
 * Broadcasts login state from a Bundle to the registered listeners through one shared instance;
 * onResult reads the isLogined flag and passes it to each non-null listener.
 */
package com.qihoo.helper;

import android.os.Bundle;

import com.qihoo.sdk.bridge.appstore.callback.BundleCallback;

import java.util.ArrayList;
import java.util.List;

public class LoginDispatcher implements BundleCallback {

    final List<LoginListener> listeners = new ArrayList<>();

    private static class InstanceHolder {
        private static LoginDispatcher instance = new LoginDispatcher();
    }

    private LoginDispatcher() {
    }

    public static LoginDispatcher getInstance() {
        return LoginDispatcher.InstanceHolder.instance;
    }

    @Override
    public void onResult(Bundle data) {
        // A Bundle without isLogined reads as false, so listeners are told the user is logged out.
        boolean isLogined = data.getBoolean("isLogined");
        for (LoginListener listener : listeners) {
            if(listener != null) {
                listener.onLoginChanged(isLogined);
            }
        }
    }

    public interface LoginListener {

        void onLoginChanged(Boolean isLogin);
    }
}
