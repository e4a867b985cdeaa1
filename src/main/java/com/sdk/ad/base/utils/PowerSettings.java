package com.sdk.ad.base.utils;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name, searching its class and superclasses.
 */
public class PowerSettings {

    /**
     * The field's value, or null when the object is null or has no such field.
     */
    public static Object getFieldValue(Object target, String name) {
        if (target == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // Try the superclass.
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
