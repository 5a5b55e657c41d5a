/*
 * Stores each value as one file named by the generator, in the main folder or, if that cannot be
 * created, the reserve folder. Writes go to a ".tmp" sibling and are renamed into place, so
 * readers never see a half-written file. Nothing expires here and the lifetime passed to put is
 * ignored.
 */
package com.dalvenor.lazy.cache.disk.impl;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.disk.naming.FileNameGenerator;
import com.dalvenor.lazy.cache.entity.CachePutEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 不限大小、不过期的磁盘缓存；缓存目录不可用时用备用目录
 */
public class BaseDiskCache implements DiskCache {
    private static final String TEMP_SUFFIX = ".tmp";
    private final File cacheDir;
    private final File reserveCacheDir;
    private final FileNameGenerator fileNameGenerator;

    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getFile(String key) {
        File dir = cacheDir;
        // The reserve folder is used only when the main folder is missing and cannot be made, and
        // the reserve exists or can be made; otherwise the main folder is returned even if absent.
        if (!dir.exists() && !dir.mkdirs() && reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
            dir = reserveCacheDir;
        }
        return new File(dir, fileNameGenerator.generate(key));
    }

    @Override
    public <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value) throws IOException {
        File file = getFile(key);
        File tmp = new File(file.getPath() + TEMP_SUFFIX);
        boolean saved = false;
        // If the temp file cannot be opened this throws before the try, so there is nothing to
        // clean up.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmp));
        try {
            writeInDisk.write(os, value);
            saved = true;
        } finally {
            os.close();
            //先写临时文件，写完再改名，避免读到半个文件
            if (saved && !tmp.renameTo(file)) {
                saved = false;
            }
            // Reached when write threw or the rename failed; the temp file is deleted and any
            // exception still propagates.
            if (!saved) {
                tmp.delete();
            }
        }
        return saved;
    }

    @Override
    public <V> boolean put(String key, CachePutEntity.WriteInDisk<V> writeInDisk, V value, long maxLimitTime) throws IOException {
        return put(key, writeInDisk, value);
    }

    @Override
    public boolean remove(String key) {
        return getFile(key).delete();
    }

    @Override
    public void close() {
        //文件缓存无需释放资源
    }
}
