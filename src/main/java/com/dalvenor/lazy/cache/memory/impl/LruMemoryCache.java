/*
 * Keeps strings in an Android LruCache sized in characters; with a max of 1000, entries beyond
 * about 1000 characters in total are evicted, least recently used first.
 */
package com.dalvenor.lazy.cache.memory.impl;

import android.util.LruCache;

import com.dalvenor.lazy.cache.memory.MemoryCache;

/**
 * 最近最少使用的字符串内存缓存，容量按字符数计
 */
public class LruMemoryCache implements MemoryCache {
    private final LruCache<String, String> cache;

    public LruMemoryCache(int maxSize) {
        cache = new LruCache<String, String>(maxSize) {
            @Override
            protected int sizeOf(String key, String value) {
                // Each entry costs its length, so one long string can push out many short ones.
                return value.length();
            }
        };
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public String get(String key) {
        return cache.get(key);
    }

    @Override
    public boolean remove(String key) {
        return cache.remove(key) != null;
    }
}
