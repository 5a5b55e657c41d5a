/*
 * Static logging front end that forwards each call, with its format arguments, to one shared
 * LoggerPrinter.
 */
package com.dalvenor.lazy.logger;

/**
 * 简单友好的日志
 *
 */
public final class Logger {

    /**
     * Held in a static field, so every caller in the process writes through this single printer.
     */
    private static Printer printer = new LoggerPrinter();

    private Logger() {
        // 禁止实例化
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        printer.e(throwable, message, args);
    }


}
