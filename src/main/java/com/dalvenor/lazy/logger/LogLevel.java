package com.dalvenor.lazy.logger;

/**
 * 日志级别
 *
 */
public enum LogLevel {

    /**
     * 完整输出日志
     */
    FULL,

    /**
     * 不输出日志
     */
    NONE
}
