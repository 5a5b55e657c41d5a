/*
 * Singleton that sets up the lazy cache's memory store and a disk storage limited by size and age,
 * then saves RxJava error stack traces there as UTF-8 text entries. initCache must run after
 * BaseLibConfig has a context. Until initCache has run, saveRxLog returns without saving anything.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.util.Log;

import com.dalvenor.lazy.cache.CacheLoaderManager;
import com.dalvenor.lazy.cache.entity.CachePutEntity;
import com.dorvono.dorvono.component.lazycache.AbCacheutils;
import com.dorvono.dorvono.component.storage.LoadStorageTask;
import com.dorvono.dorvono.component.storage.StorageFileNameGenerator;
import com.dorvono.dorvono.component.storage.StorageLoaderConfiguration;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 存储管理：初始化数据缓存，保存 RxJava 错误日志
 */
public class AbStorageManager {
    private static final String STORAGE_DIR = "storage";
    /** 内存缓存容量（字符数） */
    private static final int MEMORY_CACHE_SIZE = 2 * 1024 * 1024;
    private static final AbStorageManager INSTANCE = new AbStorageManager();
    private LoadStorageTask mLoadStorageTask;

    /**
     * One shared writer turns each log string into UTF-8 bytes whenever the storage writes an
     * entry.
     */
    private final CachePutEntity<String> mLogEntity = new CachePutEntity<>(new CachePutEntity.WriteInDisk<String>() {
        @Override
        public void write(OutputStream os, String value) throws IOException {
            os.write(value.getBytes(Charset.forName("UTF-8")));
        }
    });

    public static AbStorageManager getInstance() {
        return INSTANCE;
    }

    /** 初始化网络数据缓存和日志存储 */
    public void initCache() {
        Context context = BaseLibConfig.getContext();
        AbCacheutils.getInstance().initCache(context, MEMORY_CACHE_SIZE);
        // Storage files go in the directory that CacheLoaderManager.dirDiskCache resolves for
        // STORAGE_DIR; the byte limit here is 20 MiB.
        StorageLoaderConfiguration configuration = new StorageLoaderConfiguration(context, new StorageFileNameGenerator(),
                20 * 1024 * 1024, 100, CacheLoaderManager.dirDiskCache(STORAGE_DIR));
        mLoadStorageTask = new LoadStorageTask(configuration.getLimitAgeDiskCache());
    }

    /** 保存错误日志，保留一周 */
    public void saveRxLog(Throwable throwable) {
        // Errors raised before initCache are dropped silently.
        if (mLoadStorageTask == null) {
            return;
        }
        // The key carries a millisecond timestamp; two logs saved in the same millisecond would
        // share one key.
        String key = "rxlog_" + AbDateUtil.getCurrentDate("yyyyMMddHHmmssSSS") + ".txt";
        // getStackTraceString supplies the full trace text, including the causes.
        mLoadStorageTask.insert(key, mLogEntity, Log.getStackTraceString(throwable), AbCacheutils.getInstance().getTIME_OF_ONEWEEKEND());
    }
}
