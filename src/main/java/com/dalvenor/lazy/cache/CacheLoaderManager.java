/*
 * Caches strings at two levels: an in-memory LRU and an age-limited disk cache under the
 * "lazycache" folder. init must run on the shared instance before any save or read, because it
 * builds both caches. saveString writes to memory, then writes the UTF-8 bytes to disk with a
 * lifetime for that entry. getString asks the disk first, so a file that the age check deletes
 * also drops the memory copy. Only after that does it serve from memory, or reload the file into
 * memory.
 */
package com.dalvenor.lazy.cache;

import android.content.Context;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.disk.impl.BaseDiskCache;
import com.dalvenor.lazy.cache.disk.impl.LimitedAgeDiskCache;
import com.dalvenor.lazy.cache.disk.naming.FileNameGenerator;
import com.dalvenor.lazy.cache.entity.CachePutEntity;
import com.dalvenor.lazy.cache.memory.impl.LruMemoryCache;
import com.dalvenor.lazy.cache.util.MemoryCacheUtils;
import com.dalvenor.lazy.cache.util.diskcache.IDiskCacheUtils;
import com.dalvenor.lazy.util.StorageUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Scanner;

/**
 * 数据缓存管理：内存 + 限时磁盘缓存
 */
public class CacheLoaderManager {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** 未指定有效期时的默认有效期（秒） */
    private static final long DEFAULT_MAX_AGE = 24 * 60 * 60;
    private static final String CACHE_DIR = "lazycache";
    private static final CacheLoaderManager INSTANCE = new CacheLoaderManager();

    /**
     * Shared writer used by saveString: it writes the value as UTF-8 bytes and leaves closing the
     * stream to the disk cache.
     */
    private static final CachePutEntity<String> STRING_ENTITY = new CachePutEntity<>(new CachePutEntity.WriteInDisk<String>() {
        @Override
        public void write(OutputStream os, String value) throws IOException {
            os.write(value.getBytes(UTF_8));
        }
    });

    private DiskCache diskCache;
    private LruMemoryCache memoryCache;

    public static CacheLoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 缓存目录为 dir 的不限量磁盘缓存（AbStorageManager共用）
     */
    public static IDiskCacheUtils dirDiskCache(final String dir) {
        return new IDiskCacheUtils() {
            @Override
            protected File getIndividualCacheDirectory(Context context) {
                return new File(StorageUtils.getCacheDirectory(context), dir);
            }

            @Override
            protected File createReserveDiskCacheDir(Context context) {
                return new File(context.getCacheDir(), dir);
            }

            @Override
            public DiskCache getDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator generator, long size, int count) {
                return new BaseDiskCache(cacheDir, reserveCacheDir, generator);
            }
        };
    }

    /**
     * @param fileNameGenerator  文件命名
     * @param diskCacheSize      磁盘缓存容量
     * @param diskCacheFileCount 磁盘缓存文件数
     * @param memoryCacheSize    内存缓存容量（字符数）
     */
    public void init(Context context, FileNameGenerator fileNameGenerator, long diskCacheSize, int diskCacheFileCount, int memoryCacheSize) {
        DiskCache base = dirDiskCache(CACHE_DIR).createDiskCache(context, fileNameGenerator, diskCacheSize, diskCacheFileCount);
        // Every entry gets the 24-hour default age unless saveString shifts it by its own
        // lifetime.
        diskCache = new LimitedAgeDiskCache(base, DEFAULT_MAX_AGE);
        memoryCache = MemoryCacheUtils.createLruMemoryCache(memoryCacheSize);
    }

    /**
     * 保存字符串
     *
     * @param maxLimitTime 有效期（秒）
     */
    public boolean saveString(String key, String value, long maxLimitTime) {
        memoryCache.put(key, value);
        try {
            return diskCache.put(key, STRING_ENTITY.getWriteInDisk(), value, maxLimitTime);
        } catch (IOException e) {
            AbLazyLogger.e(e, "缓存写入失败");
            return false;
        }
    }

    /** 读取字符串，不存在或已过期返回 null */
    public String getString(String key) {
        File file = diskCache.getFile(key);
        if (!file.exists()) {
            // The file is missing either because it was never saved or because the age check just
            // deleted it, so the memory copy is dropped to keep both levels in step.
            memoryCache.remove(key);
            return null;
        }
        String value = memoryCache.get(key);
        if (value == null) {
            try (Scanner scanner = new Scanner(file, "UTF-8")) {
                // The "\\A" delimiter makes the whole file one token; an empty file has no token
                // and reads as "".
                value = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            } catch (IOException e) {
                return null;
            }
            memoryCache.put(key, value);
        }
        return value;
    }
}
