/*
 * A single shared instance serves both BundleProcessor calls and holds the listener list that the
 * settings observer reports to. execute() works out the state afresh on each call from the
 * permission and the secure setting. query() registers one observer on its first call and then
 * opens the settings, so later changes to the enabled services list reach the listeners on the
 * main thread.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.gardetro.cleanmaster.CleanApplication;
import com.qihoo.secstore.callback.BundleProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the accessibility questions of the sleep screens (ReportBundles) and keeps the screens
 * that wait for the answer. execute() puts the state under "RESULT_DATA": 1 when this app may stop
 * background apps itself, 2 when an accessibility service of this app is on, 3 when neither.
 * query() opens the system accessibility settings; when that setting changes, every listener hears
 * of it.
 */
public class AccessibilityListenerManager implements BundleProcessor {

    public interface AccessibilityListener {
        void onResultReceived(Object extras);
    }

    private static final AccessibilityListenerManager INSTANCE = new AccessibilityListenerManager();

    /**
     * Guarded by this instance's lock in addListener, removeListener and while notifyListeners
     * copies it.
     */
    private final List<AccessibilityListener> listeners = new ArrayList<>();
    /**
     * Once set it stays registered, so query() registers the observer only on its first call.
     */
    private ContentObserver settingsObserver;

    public static AccessibilityListenerManager getInstance() {
        return INSTANCE;
    }

    private AccessibilityListenerManager() {
    }

    public synchronized void addListener(AccessibilityListener listener) {
        // null and a listener already in the list are ignored, so a listener added twice still
        // hears each change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AccessibilityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public Bundle execute(Bundle bundle) {
        Context context = CleanApplication.getContext();
        // The permission is checked first, so when both the permission and the service are present
        // the result is 1, not 2.
        int result = 3;
        if (context.checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES) == PackageManager.PERMISSION_GRANTED) {
            result = 1;
        } else if (isOwnServiceEnabled(context)) {
            result = 2;
        }
        // The answer is written into the bundle passed in, keeping its other keys, and that same
        // bundle is returned.
        bundle.putInt("RESULT_DATA", result);
        return bundle;
    }

    @Override
    public Bundle query(Bundle bundle) {
        Context context = CleanApplication.getContext();
        if (settingsObserver == null) {
            // The Handler runs on the main looper, so onChange and every listener callback run on
            // the main thread.
            settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    notifyListeners();
                }
            };
            // With notifyForDescendants false, only this exact setting's URI is watched.
            context.getContentResolver().registerContentObserver(
                    Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, settingsObserver);
        }
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // NEW_TASK is needed because the context used may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return bundle;
    }

    private void notifyListeners() {
        List<AccessibilityListener> copy;
        synchronized (this) {
            // The list is copied under the lock and called outside it, so a listener can remove
            // itself during its callback without changing the list being walked.
            copy = new ArrayList<>(listeners);
        }
        for (AccessibilityListener listener : copy) {
            // The callback carries no state; the current value comes from execute().
            listener.onResultReceived(null);
        }
    }

    private static boolean isOwnServiceEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting lists enabled services as component names; an entry whose text holds this
        // app's package name followed by a slash counts as its own service.
        return !TextUtils.isEmpty(services) && services.contains(context.getPackageName() + "/");
    }
}
