package com.dalvenor.lazy.cache.memory;

import com.dalvenor.lazy.cache.Cache;

/**
 * 内存存储接口
 */
public interface MemoryCache extends Cache {
}
