/*
 * Process-wide store that lets a page started with an int key find the renderer and the listener
 * registered under that key.
 */
package com.sdk.ad.request;

import android.util.SparseArray;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;

/**
 * Ads handed to the ad detail page, by the key the page is started with.
 */
public class AdItemRegistry {
    public static final AdItemRegistry INSTANCE = new AdItemRegistry();

    /**
     * The two arrays stay in step because every method takes the instance lock and touches both
     * under it. Registering a key again replaces both entries, an unknown key yields null, and
     * removing a missing key does nothing.
     */
    private final SparseArray<AdRenderer> binders = new SparseArray<>();
    private final SparseArray<AdInteractionListener> listeners = new SparseArray<>();

    private AdItemRegistry() {
    }

    public synchronized void register(int key, AdRenderer dataBinder, AdInteractionListener statListener) {
        binders.put(key, dataBinder);
        listeners.put(key, statListener);
    }

    public synchronized AdRenderer getDataBinder(int key) {
        return binders.get(key);
    }

    public synchronized AdInteractionListener getStatListener(int key) {
        return listeners.get(key);
    }

    public synchronized void remove(int key) {
        binders.remove(key);
        listeners.remove(key);
    }
}
