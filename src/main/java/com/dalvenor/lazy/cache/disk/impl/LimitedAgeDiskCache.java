package com.dalvenor.lazy.cache.disk.impl;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.entity.CachePutEntity;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 限定有效期的磁盘缓存：按文件修改时间计算，过期的文件读取时删除
 */
public class LimitedAgeDiskCache implements DiskCache {
    private final DiskCache diskCache;
    /** 默认有效期（毫秒） */
    private final long maxFileAge;
    /** 单条缓存指定的有效期（毫秒） */
    private final Map<String, Long> limitTimes = Collections.synchronizedMap(new HashMap<String, Long>());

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
            Long limit = limitTimes.get(key);
            long age = System.currentTimeMillis() - file.lastModified();
            if (age > (limit != null ? limit : maxFileAge)) {
                remove(key);
            }
        }
        return file;
    }

    @Override
    public <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value) throws IOException {
        limitTimes.remove(key);
        return diskCache.put(key, writeInDisk, value);
    }

    @Override
    public <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value, long maxLimitTime) throws IOException {
        limitTimes.put(key, maxLimitTime * 1000);
        return diskCache.put(key, writeInDisk, value);
    }

    @Override
    public boolean remove(String key) {
        limitTimes.remove(key);
        return diskCache.remove(key);
    }

    @Override
    public void close() {
        diskCache.close();
        limitTimes.clear();
    }
}
