/*
 * Turns progress calls from any thread into onUIProgress calls on the main thread, posted in
 * arrival order through a Handler on the main Looper.
 */
package com.dorvono.dorvono.component.http.coreprogress.listener.impl;

import android.os.Handler;
import android.os.Looper;

import com.dorvono.dorvono.component.http.coreprogress.listener.ProgressListener;

/**
 * 在主线程回调的进度监听
 */
public abstract class UIProgressListener implements ProgressListener {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onProgress(final long currentBytes, final long contentLength, final boolean done) {
        // Each call posts its own message, so a fast transfer can queue many UI updates.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgress(currentBytes, contentLength, done);
            }
        });
    }

    /** 主线程中的进度 */
    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);
}
