/*
 * Serializes objects to JSON text through one shared Gson instance, recreated on access if it is
 * ever null.
 */
package com.gardetro.cleanmaster.utils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

/**
 * Json 转化工具类
 */
public class JsonUtil
{
    private static Gson gson = new Gson();

    public static Gson getGson() {
        if(gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static String toJson(Object obj) {
        if(obj == null) {
            return getGson().toJson(JsonNull.INSTANCE);
        }
        // Uses the runtime class, so subclass fields are written. A null argument becomes the JSON
        // literal null.
        return getGson().toJson(obj, obj.getClass());
    }
}
