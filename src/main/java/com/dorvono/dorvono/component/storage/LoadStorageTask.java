/*
 * Writes values into a given disk cache, replacing any existing entry for the key. Success is
 * reported as a boolean, and write errors are logged and reported as false.
 */
package com.dorvono.dorvono.component.storage;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.entity.CachePutEntity;
import com.dorvono.dorvono.utils.AbLazyLogger;

import java.io.File;
import java.io.IOException;

/**
 * describe : 存储
 */
public class LoadStorageTask {
    private DiskCache diskCache;

    public LoadStorageTask(DiskCache diskCache) {
        super();
        this.diskCache = diskCache;
    }


    /**
     * Returns false without writing when the cache or the put entity is null; the entity's
     * getWriteInDisk result is passed to put along with the value.
     */
    public <V> boolean insert(String key, CachePutEntity<V> cachePutEntity, V value, long maxLimitTime) {
        boolean save = false;
        if (diskCache == null || cachePutEntity == null) {
            AbLazyLogger.e(new NullPointerException(), "diskCache or memoryCache or cachePutEntity is null");
            return false;
        }
        try {
            final File file = diskCache.getFile(key);
//            如果文件存在先删除
            if (file != null && file.exists()) {
                diskCache.remove(key);
            }
            // A positive limit stores the entry with that lifetime; zero or a negative value, for
            // example 0, uses the put without a time limit.
            if (maxLimitTime > 0) {
                save = diskCache.put(key, cachePutEntity.getWriteInDisk(), value, maxLimitTime);
            } else {
                save = diskCache.put(key, cachePutEntity.getWriteInDisk(), value);
            }
        } catch (IOException e) {
            AbLazyLogger.e(e, "文件写入磁盘失败");
            save = false;
        } catch (Exception e) {
            AbLazyLogger.e(e, "文件写入磁盘失败");
            save = false;
        }
        return save;
    }

}
