/*
 * Sends the app's logging to the lazy logger library's Logger, with String.format-style arguments
 * for debug messages.
 */
package com.dorvono.dorvono.utils;

import com.dalvenor.lazy.logger.Logger;

/**
 * 日志入口，格式化参数同 String.format
 */
public class AbLazyLogger {

    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void e(String message) {
        // Passes null as the throwable, so this logs the message alone.
        Logger.e(null, message);
    }

    public static void e(Throwable throwable, String message) {
        Logger.e(throwable, message);
    }
}
