package com.gardetro.cleanmaster.utils;

import android.text.TextUtils;

import com.gardetro.device.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Array and config-section helpers. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A copy of the array with value inserted at index (index == length appends). */
    public static int[] insert(int[] array, int value, int index) {
        int[] out = new int[array.length + 1];
        System.arraycopy(array, 0, out, 0, index);
        out[index] = value;
        System.arraycopy(array, index, out, index + 1, array.length - index);
        return out;
    }

    /**
     * The value under key in the config section stored as a JSON object under the section's
     * name; null when the section or the key is missing.
     */
    public static String getString(String section, String key) {
        String json = (String) PrefsUtil.getPrefAppContext(section, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.optString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
