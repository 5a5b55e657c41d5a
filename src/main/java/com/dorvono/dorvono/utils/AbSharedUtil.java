/*
 * Typed get and put helpers over one private SharedPreferences file, looked up through
 * BaseLibConfig's context on every call.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * SharedPreferences 存取
 */
public class AbSharedUtil {
    private static final String SHARED_NAME = "dorvono_shared";

    public static class SConstant {
        /** 本地时间与服务器时间的差值（毫秒） */
        public static final String CorrentTimeChange = "CorrentTimeChange";
    }

    private static SharedPreferences getShared() {
        // MODE_PRIVATE limits the file to this app.
        return BaseLibConfig.getContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getShared().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        getShared().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getShared().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getShared().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getShared().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getShared().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        // AbStdDateUtils reads CorrentTimeChange through this method, with a default of 0.
        return getShared().getLong(key, defValue);
    }
}
