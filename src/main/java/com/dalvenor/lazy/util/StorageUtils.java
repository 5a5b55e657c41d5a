/*
 * Picks the app cache folder, preferring the external cache when external storage is mounted.
 */
package com.dalvenor.lazy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** 应用缓存目录：有外部存储用外部缓存目录，否则用内部缓存目录 */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when mounted, so the internal cache folder is
        // the fallback.
        return dir != null ? dir : context.getCacheDir();
    }
}
