/*
 * Converts objects to JSON and back with Gson, routing each call through GsonInstrumentation.
 */
package com.dorvono.dorvono.utils;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json字符串解析为Bean工具类
 */
public class AbJsonParseUtils {
    private static Gson gson = new Gson();

    public static String getJsonString(Object object) {
        // Any non-null Gson passes this instanceof test, so the instrumented path is the one
        // taken.
        return gson instanceof Gson ? GsonInstrumentation.toJson(gson, object) : gson.toJson(object);
    }

    /**
     * Takes a reflective Type for generic targets such as lists. Any parse exception is printed
     * and null is returned.
     */
    public static <T> T jsonToBean(String json, Type type) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, json, type) : gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Overload for plain classes, which returns null on any parse exception.
     */
    public static <T> T jsonToBean(String json, Class<T> type) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson instanceof Gson ? GsonInstrumentation.fromJson(gson, json, type) : gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
