/*
 * Chooses and builds a disk cache for a Context, leaving directory lookup and the size-limited
 * cache type to subclasses. createDiskCache first asks for the reserve directory. It then tries
 * the subclass's getDiskCache when a size or count limit is set. When no limit is set, or
 * getDiskCache throws IOException, it falls back to a BaseDiskCache in the shared cache directory.
 */
package com.dalvenor.lazy.cache.util.diskcache;

import android.content.Context;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.disk.impl.BaseDiskCache;
import com.dalvenor.lazy.cache.disk.naming.FileNameGenerator;
import com.dalvenor.lazy.util.StorageUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;

import java.io.File;
import java.io.IOException;

/**
 * 磁盘缓存工具类
 */
public abstract class IDiskCacheUtils {

    /**
     * @param context
     * @param diskCacheFileNameGenerator 文件名自动命名接口
     * @param diskCacheSize 缓存容量
     * @param diskCacheFileCount 最多缓存文件个数
     * @return
     */
    public DiskCache createDiskCache(Context context, FileNameGenerator diskCacheFileNameGenerator,
                                     long diskCacheSize, int diskCacheFileCount) {
        // The reserve directory is fetched before any branch, so the limited cache and the
        // fallback both receive the same one.
        File reserveCacheDir = createReserveDiskCacheDir(context);

        // Either limit above zero selects the limited cache: size 0 with count 0 goes straight to
        // BaseDiskCache, while size 0 with count 100 still tries getDiskCache.
        if (diskCacheSize > 0 || diskCacheFileCount > 0) {
            File individualCacheDir = getIndividualCacheDirectory(context);
            try {
                return getDiskCache(individualCacheDir, reserveCacheDir,diskCacheFileNameGenerator, diskCacheSize, diskCacheFileCount);
            } catch (IOException e) {
                // After logging, control falls through to the fallback below, so the caller still
                // gets a cache.
                AbLazyLogger.e(e, "获取LruDiskCache错误");
            }
        }

        // The fallback has no size or count limit and uses StorageUtils' cache directory, not the
        // individual one.
        File cacheDir = StorageUtils.getCacheDirectory(context);
        return new BaseDiskCache(cacheDir, reserveCacheDir, diskCacheFileNameGenerator);
    }

    /**
     * 获取缓存目录
     * @param context
     * @return
     */
    protected abstract File getIndividualCacheDirectory(Context context);

    /**
     * 创建缓存目录
     * @param context
     * @return
     */
    protected abstract File createReserveDiskCacheDir(Context context);



    /**
     * Subclasses build the limited cache here; throwing IOException makes createDiskCache use the
     * unlimited fallback instead.
     */
    public abstract  DiskCache getDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator diskCacheFileNameGenerator,
                                            long diskCacheSize, int diskCacheFileCount) throws IOException;
}
