/*
 * Wraps android.util.Log for the update module. Its d and e calls print only while a static DEBUG
 * flag, on by default, is true, and setDEBUG switches that flag for the whole process.
 */
package com.xg.appupdate.utils;

import android.util.Log;

/**
 * 升级模块日志, DEBUG 关闭时不输出
 */
public class LogUtil {
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUG) Log.e(tag, msg, tr);
    }
}
