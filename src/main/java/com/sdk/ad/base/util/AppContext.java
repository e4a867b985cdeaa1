/*
 * Keeps a weak reference to the activity most recently created or resumed. Lifecycle callbacks
 * update it once ContextHolder.setContext passes its Application to track. getActivity unwraps a
 * view's context chain to find the view's own activity and falls back to that tracked one.
 * getContext returns whatever ContextHolder stores.
 */
package com.sdk.ad.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The SDK's context and the activity on top, for ad views created without an activity context.
 */
public class AppContext {
    /**
     * Held weakly so a finished activity can still be collected. It starts empty, so
     * getCurrentActivity returns null until an activity is created or resumed after tracking
     * begins.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static Application tracked;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still the top one, so destroying an
            // older activity leaves a newer top in place.
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    };

    static void track(Application application) {
        // Passing the same application again does nothing, so the callbacks are not registered
        // twice on it. Switching applications unregisters them from the old one first.
        if (tracked != application) {
            if (tracked != null) {
                tracked.unregisterActivityLifecycleCallbacks(CALLBACKS);
            }
            tracked = application;
            application.registerActivityLifecycleCallbacks(CALLBACKS);
        }
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    /**
     * The activity last created or resumed, while it lives.
     */
    public static Activity getCurrentActivity() {
        return topActivity.get();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    /**
     * The activity a view is shown in, else the current one.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // A view's context may be a wrapper around its activity, so base contexts are followed
        // until an Activity appears or the chain reaches a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return getCurrentActivity();
    }
}
