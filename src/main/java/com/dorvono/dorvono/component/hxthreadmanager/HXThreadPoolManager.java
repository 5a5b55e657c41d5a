/*
 * Lazily created singleton that forwards runnables to the shared three-thread scheduled IO pool;
 * it holds no executor of its own.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

/**
 * describe:线程池调度管理
 */

public class HXThreadPoolManager {
    private static HXThreadPoolManager mHXThreadPoolManager = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HXThreadPoolManager getInstances() {
        if (mHXThreadPoolManager == null) {
            mHXThreadPoolManager = new HXThreadPoolManager();
        }
        return mHXThreadPoolManager;
    }

    /**
     * io线程池方式 一般为请求
     *
     * @param run
     */
    public void submitIoThreadExecutor(Runnable run) {
        ScheduledThreadPoolExecutorService.getInstanceIO().execute(run);
    }
}
