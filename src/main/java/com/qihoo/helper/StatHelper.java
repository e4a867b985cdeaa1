/*
 * Builds event log records as Bundles and hands them to LoggerFacade, adding session and page
 * context on the way. The onEvent overloads lead either to the five-string form or to the Map
 * form, and both end in sendEvent. sendEvent stamps sessionTag, curpage and prepage before calling
 * logEventWithParams. Page start, end and pause calls go straight to LoggerFacade.
 */
package com.qihoo.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.common.log.Logger2;
import com.qihoo.facade.LoggerFacade;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class StatHelper {


    /**
     * Callers set this, and sendEvent copies it into every event bundle; if it was never set,
     * String.valueOf stores the text "null".
     */
    public static String sessionTag;

    /**
     * Reads the current page through LoggerFacade.getUserId, the getter paired with the setUserId
     * that onPageEnd calls.
     */
    public static String getCurPage() {
        return LoggerFacade.getUserId();
    }

    public static String getPrePage() {
        return LoggerFacade.getSessionId();
    }

    /**
     * 事件日志，无附加参数
     *
     * @param eventId 事件id
     */
    public static void onEvent(String eventId) {
        onEvent(eventId, "");
    }

    /**
     * 事件日志，有一个参数
     *
     * @param eventId 事件id
     * @param action  action 参数
     */
    public static void onEvent(String eventId, String action) {
        onEvent(eventId, action, null);
    }

    /**
     * 事件日志，有两个参数
     *
     * @param eventId 事件id
     * @param action  action 参数
     * @param label   label 参数
     */
    public static void onEvent(String eventId, String action, String label) {
        onEvent(eventId, action, label, null);
    }

    public static void onEvent(String eventId, String action, String label, String refer) {
        onEvent(eventId, action, label, refer, null);
    }

    /**
     * 事件日志，有四个参数
     *
     * @param eventId  事件id
     * @param action   action 参数
     * @param label    label 参数
     * @param refer    refer 参数
     * @param property property 参数
     */
    public static void onEvent(String eventId, String action, String label, String refer, String property) {
        // Every key is stored even when its value is null; onEvent(id) alone yields action "" and
        // null label, refer and property.
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        bundle.putString("refer", refer);
        bundle.putString("property", property);
        sendEvent(eventId, bundle);
    }

    /**
     * 事件日志，无附加参数
     *
     * @param eventId 事件id
     */
    public static void onEvent2(String eventId) {
        // The cast picks the Map overload; toBundle turns the null map into an empty bundle.
        onEvent(eventId, (Map<String, String>) null);
    }

    /**
     * 事件日志，有多个参数
     *
     * @param eventId 事件id
     * @param map     用来添加其他参数
     */
    public static void onEvent(String eventId, Map<String, String> map) {
        sendEvent(eventId, toBundle(map));
    }

    /**
     * Copies only entries whose key and value are both non-empty, so {a=1, b=""} gives a bundle
     * holding just a. ClassCastException is caught per entry, so a map holding non-String values
     * skips those entries and keeps the rest.
     */
    private static Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)
                            && !TextUtils.isEmpty(value))
                        bundle.putString(key, value);
                } catch (ClassCastException e) {
                    continue;
                }
            }
        }
        return bundle;
    }

    public static void onPageStart(String eventId) {
        LoggerFacade.logEvent(eventId);
    }

    public static void onPageStartWithRefer(String eventId, String refer) {
        LoggerFacade.logEventWithValue(eventId, refer);
    }

    public static void onPageEnd(String splitPage) {
        LoggerFacade.setUserId(splitPage);
    }

    public static void onPause() {
        LoggerFacade.flush();
    }

    private static void sendEvent(String eventId, Bundle bundle) {
        sendEvent(eventId, bundle, 1);
    }

    private static void sendEvent(String eventId, Bundle bundle, int num) {
        if (bundle != null) {
            bundle.putString("", String.valueOf(sessionTag));
            // A curpage or prepage the caller already put in the bundle is kept; otherwise each is
            // added only when the facade value is non-empty.
            if (!bundle.containsKey("curpage")) {
                if (!TextUtils.isEmpty(getCurPage())) {
                    bundle.putString("curpage", getCurPage());
                }
            }
            if (!bundle.containsKey("prepage")) {
                if (!TextUtils.isEmpty(getPrePage())) {
                    bundle.putString("prepage", getPrePage());
                }
            }
            if (Logger2.isDebug()) {
                Logger2.log("StatHelper", "eventId = " + eventId + ", bundle = " + bundle);
            }
        }
        // The bundle is null here only if a caller passes null; every shown path builds a new
        // Bundle, and num is always 1 through the two-argument sendEvent.
        LoggerFacade.logEventWithParams(eventId, bundle, num);
    }

}
