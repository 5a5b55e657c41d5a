/*
 * Builds an LruMemoryCache of the given size by handing the argument straight to its constructor.
 */
package com.dalvenor.lazy.cache.util;

import com.dalvenor.lazy.cache.memory.impl.LruMemoryCache;

/**
 * 内存缓存工具类
 */
public final class MemoryCacheUtils {

    public static LruMemoryCache createLruMemoryCache(int MemoryCacheSize) {
        return new LruMemoryCache(MemoryCacheSize);
    }

}
