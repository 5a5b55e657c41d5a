package com.dalvenor.lazy.logger;

/**
 * 简单友好的日志
 *
 */
public final class Logger {

    private static Printer printer = new LoggerPrinter();

    private Logger() {
        // 禁止实例化
    }


}
