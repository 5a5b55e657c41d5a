/*
 * Wraps another disk cache and expires its files by last-modified time against a default age held
 * in milliseconds. An expired file is deleted during getFile, yet the same File is returned, so
 * callers must check exists(). A lifetime for one entry is stored by shifting the file's modified
 * time, so it survives restarts.
 */
package com.dalvenor.lazy.cache.disk.impl;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.entity.CachePutEntity;

import java.io.File;
import java.io.IOException;

/**
 * 限定有效期的磁盘缓存：按文件修改时间计算，过期的文件读取时删除；
 * 单条指定的有效期折算进文件修改时间，重启后仍然有效
 */
public class LimitedAgeDiskCache implements DiskCache {
    private final DiskCache diskCache;
    /** 默认有效期（毫秒） */
    private final long maxFileAge;

    /**
     * @param diskCache 实际的磁盘缓存
     * @param maxAge    默认有效期（秒）
     */
    public LimitedAgeDiskCache(DiskCache diskCache, long maxAge) {
        this.diskCache = diskCache;
        this.maxFileAge = maxAge * 1000;
    }

    @Override
    public File getFile(String key) {
        File file = diskCache.getFile(key);
        if (file != null && file.exists()) {
            // With the 24-hour default, a file modified 25 hours ago has age 90,000,000 ms, above
            // 86,400,000, so it is removed.
            long age = System.currentTimeMillis() - file.lastModified();
            if (age > maxFileAge) {
                remove(key);
            }
        }
        return file;
    }

    @Override
    public <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value) throws IOException {
        return diskCache.put(key, writeInDisk, value);
    }

    @Override
    public <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value, long maxLimitTime) throws IOException {
        boolean saved = diskCache.put(key, writeInDisk, value);
        if (saved) {
            File file = diskCache.getFile(key);
            //修改时间移动(有效期-默认有效期)，读取时按默认有效期判断即为按该条有效期判断
            file.setLastModified(file.lastModified() + maxLimitTime * 1000 - maxFileAge);
        }
        return saved;
    }

    @Override
    public boolean remove(String key) {
        return diskCache.remove(key);
    }

    @Override
    public void close() {
        diskCache.close();
    }
}
