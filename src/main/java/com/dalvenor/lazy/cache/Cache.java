package com.dalvenor.lazy.cache;

/**
 * 缓存公共接口
 */
public interface Cache {

    /** 删除 key 对应的缓存，删除成功返回 true */
    boolean remove(String key);
}
