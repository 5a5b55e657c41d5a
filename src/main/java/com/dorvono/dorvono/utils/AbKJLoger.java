/*
 * Thin wrappers over android.util.Log that write debug and info logs only while
 * BaseLibConfig.isLibOpenLog is true.
 */
package com.dorvono.dorvono.utils;

import android.util.Log;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * KJFrame 日志，受 BaseLibConfig.isLibOpenLog 控制
 */
public class AbKJLoger {

    public static void debug(String tag, String msg) {
        // The flag is read on every call, so changing it at runtime takes effect at once.
        if (BaseLibConfig.isLibOpenLog) {
            Log.d(tag, msg);
        }
    }

    /** 生命周期等状态日志 */
    public static void state(String tag, String msg) {
        if (BaseLibConfig.isLibOpenLog) {
            Log.i(tag, msg);
        }
    }
}
