/*
 * Chains a new click listener behind a view's existing one. The existing listener is read by
 * reflection from the view's internal listener info, and the view then gets a wrapper that calls
 * the old listener before the new one.
 */
package com.sdk.ad.base.util;

import android.view.View;

import com.qihoo.common.log.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Adds a click handler to a view that may already have one: the view's own handler keeps running
 * first.
 */
public class ViewClickUtils {

    public static void setClickListener(View view, final View.OnClickListener listener) {
        // The current listener is read once, here. A listener set on the view later is not
        // chained, and calling this twice nests the first wrapper inside the second.
        final View.OnClickListener existing = getClickListener(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (existing != null) {
                    existing.onClick(v);
                }
                listener.onClick(v);
            }
        });
    }

    private static View.OnClickListener getClickListener(View view) {
        try {
            // getListenerInfo and mOnClickListener are hidden framework members. If any reflective
            // step fails, including a null info object, the failure is logged and null returned,
            // so only the new listener runs.
            Method getInfo = View.class.getDeclaredMethod("getListenerInfo");
            getInfo.setAccessible(true);
            Object info = getInfo.invoke(view);
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(info);
        } catch (Exception e) {
            Logger2.log("[ViewClickUtils] no click listener read", e);
            return null;
        }
    }
}
