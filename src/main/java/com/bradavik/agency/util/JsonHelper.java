package com.bradavik.agency.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' JSON reader: turns the text a server answer handed over into objects.
 */
public class JsonHelper {
    private static JsonHelper instance;
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        if (instance == null) {
            instance = new JsonHelper();
        }
        return instance;
    }

    /** The object of the JSON text; null for null text. */
    public <T> T parseObject(String json, Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }

    /** The list of the JSON array text; empty for null text. */
    public <T> List<T> parseList(String json, Class<T> type) {
        if (json == null) {
            return new ArrayList<T>();
        }
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
