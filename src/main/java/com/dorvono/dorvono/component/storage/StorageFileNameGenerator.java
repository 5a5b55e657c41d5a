/*
 * File name generator that returns the key unchanged, so each cache file is named by its raw key;
 * a null key gives null.
 */
package com.dorvono.dorvono.component.storage;

import com.dalvenor.lazy.cache.disk.naming.FileNameGenerator;

/**
 * describe:文件名直接使用原始key
 */

public class StorageFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        return imageUri;
    }
}
