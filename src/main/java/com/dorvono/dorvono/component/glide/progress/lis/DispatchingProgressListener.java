/*
 * Routes download progress to the listener registered for each URL and throttles the calls. Both
 * static maps are guarded by the class lock, held while update reads the listener and records the
 * last whole percent. The callback is posted to the main thread after the lock is released.
 */
package com.dorvono.dorvono.component.glide.progress.lis;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 按图片地址把下载进度分发给登记的 UIProgressListener（主线程，按粒度节流）
 */
public class DispatchingProgressListener implements ResponseProgressListener {
    private static final Map<String, UIProgressListener> LISTENERS = new HashMap<>();
    private static final Map<String, Long> PROGRESSES = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** 登记某地址的进度监听 */
    public static synchronized void expect(String url, UIProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    /** 取消某地址的进度监听 */
    private static synchronized void forget(String url) {
        LISTENERS.remove(url);
        PROGRESSES.remove(url);
    }

    @Override
    public void update(HttpUrl url, final long bytesRead, final long contentLength) {
        String key = url.toString();
        final UIProgressListener listener;
        synchronized (DispatchingProgressListener.class) {
            listener = LISTENERS.get(key);
            if (listener == null) {
                return;
            }
            // Reaching the content length removes the listener and its progress, so later updates
            // for that URL are dropped; an unknown length of -1 also lands here on the first
            // update.
            if (contentLength <= bytesRead) {
                forget(key);
            } else {
                //进度变化小于粒度时不回调
                float percent = 100f * bytesRead / contentLength;
                Long last = PROGRESSES.get(key);
                // With 5% granularity, last 40 and current 43.5 is skipped; 45.2 is reported and
                // stored as 45.
                if (last != null && percent - last < listener.getGranualityPercentage()) {
                    return;
                }
                PROGRESSES.put(key, (long) percent);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(bytesRead, contentLength);
            }
        });
    }
}
