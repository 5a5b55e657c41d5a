/*
 * Output sink for finished log lines, with one method per level from verbose and debug up to wtf,
 * each taking a tag and a message.
 */
package com.dalvenor.lazy.logger;

/**
 *
 * {@link Logger}适配器，用于自定义LogAdapter的日志输出
 *
 */

public interface LogAdapter {

    void d(String tag, String message);


    void e(String tag, String message);

    void w(String tag, String message);


    void i(String tag, String message);


    void v(String tag, String message);

    void wtf(String tag, String message);
}
