/*
 * Scheduled thread pool whose single shared IO instance is created on first request with three
 * core threads; tasks can also be delayed, repeated or cancelled through the inherited scheduling
 * methods.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * describe:开启io线程池
 * 可延迟任务、可循环和可取消
 */

public class ScheduledThreadPoolExecutorService extends ScheduledThreadPoolExecutor {
    private static ScheduledThreadPoolExecutorService mExecutorServiceIO;

    public ScheduledThreadPoolExecutorService(int corePoolSize) {
        super(corePoolSize);
    }

    /**
     * Synchronized lazy creation, so later calls reuse the first pool.
     */
    public static synchronized ScheduledThreadPoolExecutorService getInstanceIO() {
        if (mExecutorServiceIO == null) {
            mExecutorServiceIO = new ScheduledThreadPoolExecutorService(3);
        }
        return mExecutorServiceIO;
    }
}
