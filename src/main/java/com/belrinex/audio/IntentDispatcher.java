package com.belrinex.audio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the intent of every activity the app starts to the registered listeners. It follows the
 * activities through the application's lifecycle callbacks, registered on first use.
 */
public class IntentDispatcher {

    /** Told of each activity intent. */
    public interface IntentListener {
        void onIntent(Intent intent);
    }

    private static IntentDispatcher instance;

    private final List<IntentListener> listeners = new CopyOnWriteArrayList<>();

    private IntentDispatcher(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    for (IntentListener listener : listeners) {
                        listener.onIntent(intent);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
            }
        });
    }

    /** Needs the application context, which CleanPluginApplication sets in onCreate. */
    public static synchronized IntentDispatcher getInstance() {
        if (instance == null) {
            instance = new IntentDispatcher((Application) CleanPluginApplication.getAppContext());
        }
        return instance;
    }

    public void addListener(IntentListener listener) {
        listeners.add(listener);
    }
}
