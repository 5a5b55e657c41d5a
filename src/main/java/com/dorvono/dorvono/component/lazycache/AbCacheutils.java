/*
 * Saves HTTP result data as JSON strings in a shared cache keyed by URL. initCache sets up the
 * cache manager that saves write to. savaNetDataAsync queues savaNetData on the shared IO pool,
 * which skips a null result, null data or an empty key and stores the serialized data with its
 * time limit.
 */
package com.dorvono.dorvono.component.lazycache;

import android.content.Context;
import android.text.TextUtils;

import com.dalvenor.lazy.cache.CacheLoaderManager;
import com.dalvenor.lazy.cache.disk.naming.HashCodeFileNameGenerator;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;

/**
 * describe 网络数据请求获取及封装
 */

public class AbCacheutils extends AbCacheTime {

    /**
     * Holder idiom: the single instance is created when getInstance first touches this class,
     * without explicit locking.
     */
    private static class HelperHolder {
        public final static AbCacheutils helper = new AbCacheutils();
    }

    public static AbCacheutils getInstance() {
        return AbCacheutils.HelperHolder.helper;
    }

    /**
     * File count limit passed to the disk cache.
     */
    private static int diskCacheFileCount = 300;

    /**
     * 初始化数据
     *
     * @param context
     * @param memoryCacheSize
     */
    public void initCache(Context context, int memoryCacheSize) {
        // The disk cache is capped at 20 MB (1024 * 1024 * 20 = 20,971,520 bytes) and 300 files;
        // the memory size comes from the caller.
        CacheLoaderManager.getInstance().init(context,
                new HashCodeFileNameGenerator(), 1024 * 1024 * 20, diskCacheFileCount, memoryCacheSize);
    }

    /**
     * 异步保存数据
     *
     * @param urlKey       路径
     * @param maxLimitTime 最大缓存时间
     */
    public <T> void savaNetDataAsync(final String urlKey, final long maxLimitTime, final HttpResult<T> tHttpResult) {
        try {
            HXThreadPoolManager.getInstances().submitIoThreadExecutor(new Runnable() {
                @Override
                public void run() {
                    savaNetData(urlKey, maxLimitTime, tHttpResult);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存数据
     *
     * @param urlKey
     * @param maxLimitTime
     * @param tHttpResult
     * @param <T>
     */
    public <T> void savaNetData(final String urlKey, long maxLimitTime, HttpResult<T> tHttpResult) {
        if (!AbPreconditions.checkNotNullRetureBoolean(tHttpResult)) {
            return;
        }
        if (!AbPreconditions.checkNotNullRetureBoolean(tHttpResult.getData())) {
            return;
        }
        if (TextUtils.isEmpty(urlKey)) {
            return;
        }
        try {
            // An empty JSON string is not stored.
            String mString = AbJsonParseUtils.getJsonString(tHttpResult.getData());
            if (TextUtils.isEmpty(mString)) {
                return;
            }
            CacheLoaderManager.getInstance().saveString(urlKey, mString, maxLimitTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
