/*
 * Builds a disk cache through the supplied factory and hands out age-limited views of it. close
 * releases the cache and clears the reference, after which getLimitAgeDiskCache wraps null.
 */
package com.dorvono.dorvono.component.storage;

import android.content.Context;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.disk.impl.LimitedAgeDiskCache;
import com.dalvenor.lazy.cache.disk.naming.FileNameGenerator;
import com.dalvenor.lazy.cache.util.diskcache.IDiskCacheUtils;

/**
 * describe:缓存配置，磁盘
 */

public class StorageLoaderConfiguration {
    private DiskCache diskCache;
    /**
     * 缓存有效时间（分钟）
     */
    private long maxAge = 5;

    public StorageLoaderConfiguration(Context context, FileNameGenerator diskCacheFileNameGenerator, long diskCacheSize, int diskCacheFileCount, IDiskCacheUtils mIDiskCacheUtils) {
        diskCache = mIDiskCacheUtils.createDiskCache(context, diskCacheFileNameGenerator, diskCacheSize, diskCacheFileCount);
    }

    /**
     * Minutes are converted to seconds for the wrapper, so 5 gives 300. Each call creates a new
     * wrapper over the same underlying cache.
     */
    public DiskCache getLimitAgeDiskCache() {
        if (maxAge > 0) {
            return new LimitedAgeDiskCache(diskCache, maxAge * 60L);
        } else {
            return new LimitedAgeDiskCache(diskCache, 5 * 60L);
        }
    }

    /**
     * 关闭
     */
    public void close() {
        if (diskCache != null) {
            diskCache.close();
            diskCache = null;
        }
    }
}
