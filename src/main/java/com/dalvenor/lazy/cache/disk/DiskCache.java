package com.dalvenor.lazy.cache.disk;

import com.dalvenor.lazy.cache.Cache;
import com.dalvenor.lazy.cache.entity.CachePutEntity;

import java.io.File;
import java.io.IOException;

/**
 * 磁盘缓存接口
 */
public interface DiskCache extends Cache {

    /** key 对应的缓存文件（文件可能不存在） */
    File getFile(String key);

    /** 写入缓存 */
    <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value) throws IOException;

    /** 写入缓存，maxLimitTime 为该条缓存的最长有效时间（秒） */
    <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value, long maxLimitTime) throws IOException;

    /** 关闭缓存 */
    void close();
}
