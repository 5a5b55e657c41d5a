/*
 * Wraps one strategy for turning a value into bytes on a stream; BaseDiskCache opens that stream,
 * passes it to write and closes it afterwards.
 */
package com.dalvenor.lazy.cache.entity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 写入磁盘的方式
 */
public class CachePutEntity<V> {

    public interface WriteInDisk<V> {
        void write(OutputStream os, V value) throws IOException;
    }

    private final WriteInDisk<V> writeInDisk;

    public CachePutEntity(WriteInDisk<V> writeInDisk) {
        this.writeInDisk = writeInDisk;
    }

    public WriteInDisk<V> getWriteInDisk() {
        return writeInDisk;
    }
}
