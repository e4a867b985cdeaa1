package com.gardetro.device;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Package-name lists kept in preferences as JSON arrays of strings. */
public final class JsonUtils2 {

    private JsonUtils2() {
    }

    public static String toJsonString(List<String> list) {
        return new Gson().toJson(list);
    }

    /** The strings of a JSON array; empty for bad or empty JSON. */
    public static List<String> parseList(String json) {
        try {
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
            return list == null ? new ArrayList<String>() : list;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    public static List<String> parsePackages(String json) {
        return parseList(json);
    }
}
