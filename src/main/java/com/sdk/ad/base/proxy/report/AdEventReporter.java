/*
 * Builds one mutable string map per event and stamps it with the configured ad source in send. It
 * logs the map when SdkConfig.debug is set, then passes the same map instance to each registered
 * listener in registration order.
 */
package com.sdk.ad.base.proxy.report;

import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.proxy.listener.ProxyListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the SDK's ad events (request, return_yes, return_no, show, click, error) to the host's
 * listeners as key/value maps.
 */
public class AdEventReporter {
    /**
     * A copy-on-write list lets registration happen while send iterates. Duplicates are kept, so a
     * listener registered twice gets each event twice.
     */
    private static final List<ProxyListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerListener(ProxyListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * An event of one attempt (count) at loading the slot.
     */
    public static void report(String event, AdRequest request, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("event", event);
        if (request != null) {
            map.put("scene", request.getSceneId());
            map.put("code_id", request.getCodeId());
            map.put("provider", request.getAdProvider());
        }
        // The count is set even when request is null and the slot keys are absent.
        map.put("count", String.valueOf(count));
        send(map);
    }

    public static void report(String event, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("event", event);
        map.put("msg", msg);
        send(map);
    }

    private static void send(Map<String, String> map) {
        map.put("source", SdkConfig.adSource);
        if (SdkConfig.debug) {
            Logger2.log("[AdEventReporter]" + map);
        }
        // Every listener gets the same map, so a listener that edits it changes what later
        // listeners see.
        for (ProxyListener listener : listeners) {
            listener.onEvent(map);
        }
    }
}
