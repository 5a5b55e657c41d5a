/*
 * Formats log messages and sends them with the fixed tag "LazyLogger" to Android's Log through an
 * inner adapter. Each printer method formats its text, appends a stack trace for errors and passes
 * the result to the matching adapter level.
 */
package com.dalvenor.lazy.logger;

import android.util.Log;

/**
 * 默认的日志打印：格式化消息，附带异常堆栈，交给 {@link LogAdapter} 输出
 */
final class LoggerPrinter implements Printer {
    private static final String TAG = "LazyLogger";

    private final LogAdapter logAdapter = new LogAdapter() {
        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void v(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void wtf(String tag, String message) {
            Log.wtf(tag, message);
        }
    };

    @Override
    public void d(Object object) {
        logAdapter.d(TAG, String.valueOf(object));
    }

    @Override
    public void d(String message, Object... args) {
        logAdapter.d(TAG, format(message, args));
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        String msg = format(message, args);
        if (throwable != null) {
            // With a throwable the stack trace follows the message after " : "; without one only
            // the message is logged.
            msg = msg + " : " + Log.getStackTraceString(throwable);
        }
        logAdapter.e(TAG, msg);
    }

    @Override
    public void w(String message, Object... args) {
        logAdapter.w(TAG, format(message, args));
    }

    @Override
    public void i(String message, Object... args) {
        logAdapter.i(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            // A null message logs the text "null" instead of failing.
            return "null";
        }
        // With no arguments the message is logged as is, so a literal "%" is not parsed; with
        // arguments String.format applies and throws if the pattern does not match them.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
