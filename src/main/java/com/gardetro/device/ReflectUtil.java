package com.gardetro.device;

import java.lang.reflect.Field;

/** Reads and writes a field of an object by name, looking through its class and superclasses. */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    private static Field find(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object getFieldValue(Object target, String name) {
        try {
            return find(target, name).get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void setFieldValue(Object target, String name, Object value) {
        try {
            find(target, name).set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
