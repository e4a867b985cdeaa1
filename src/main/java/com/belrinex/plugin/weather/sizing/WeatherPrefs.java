/*
 * Stores and reads simple values in the private "weather_data" preferences file through the
 * plugin's application context. put picks the typed setter from the value's runtime class, and
 * getValue picks the typed getter from the default's class. Writes go through EditorApplier, which
 * prefers the asynchronous apply and falls back to a synchronous commit.
 */
package com.belrinex.plugin.weather.sizing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WeatherPrefs {

    public static void put(String key, Object value) {
        String PREFERENCES_NAME = "weather_data";
        SharedPreferences.Editor editor = CleanPluginApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is kept as its toString text, so reading it back needs a String
            // default.
            editor.putString(key, value.toString());
        }
        EditorApplier.apply(editor);
    }

    public static Object get(String key, Object defValue) {
        return getValue(key, defValue, false);
    }

    public static Object getValue(String key, Object defValue, boolean groupShare) {
        Context context = CleanPluginApplication.getAppContext();
        String PREFERENCES_NAME = "weather_data";
        SharedPreferences sp;
        // put always writes to "weather_data", so values stored by put are read back only with
        // groupShare false. True reads the app's default preferences instead.
        if (groupShare) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        }
        // Reached when the default is null or of an unsupported type. The stored value is then
        // never read.
        return null;
    }

    private static class EditorApplier {
        /**
         * Resolved once when the class is first used, so the reflective lookup is not repeated on
         * each write.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when apply was not found or invoking it threw, so the edit is still saved
            // synchronously.
            editor.commit();
        }
    }
}
