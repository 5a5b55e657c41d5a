package com.dalvenor.lazy.cache.disk.naming;

/**
 * 缓存文件命名
 */
public interface FileNameGenerator {

    /** 由 key 生成文件名 */
    String generate(String key);
}
