/*
 * Builds a storage disk cache whose primary and reserve directories both point at one test folder,
 * with a plain BaseDiskCache underneath and an age limit on top. Through LoadStorageTask it checks
 * that a second insert under the same key overwrites the first. After the files are backdated six
 * minutes, an entry on the default age is gone and one with a week-long limit remains.
 */
package com.dorvono.dorvono.component.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalvenor.lazy.cache.disk.DiskCache;
import com.dalvenor.lazy.cache.disk.impl.BaseDiskCache;
import com.dalvenor.lazy.cache.disk.naming.FileNameGenerator;
import com.dalvenor.lazy.cache.entity.CachePutEntity;
import com.dalvenor.lazy.cache.util.diskcache.IDiskCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/** 存储（错误日志）：默认5分钟过期，单条指定的有效期优先；重复 key 覆盖旧内容 */
@RunWith(RobolectricTestRunner.class)
public class LoadStorageTaskTest {

    @Test
    public void defaultAgeExpiresUnlessEntryHasItsOwnLimit() throws Exception {
        final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage-test");
        // The anonymous IDiskCacheUtils pins both directories to dir, so the test can find and
        // backdate the files directly.
        DiskCache cache = new StorageLoaderConfiguration(RuntimeEnvironment.getApplication(), new StorageFileNameGenerator(), 1024, 10,
                new IDiskCacheUtils() {
                    @Override
                    protected File getIndividualCacheDirectory(Context context) {
                        return dir;
                    }

                    @Override
                    protected File createReserveDiskCacheDir(Context context) {
                        return dir;
                    }

                    @Override
                    public DiskCache getDiskCache(File cacheDir, File reserve, FileNameGenerator generator, long size, int count) {
                        return new BaseDiskCache(cacheDir, reserve, generator);
                    }
                }).getLimitAgeDiskCache();
        // Writes the string value as UTF-8 bytes.
        CachePutEntity<String> entity = new CachePutEntity<>(new CachePutEntity.WriteInDisk<String>() {
            @Override
            public void write(OutputStream os, String value) throws java.io.IOException {
                os.write(value.getBytes("UTF-8"));
            }
        });
        LoadStorageTask task = new LoadStorageTask(cache);
        // The last argument is the entry's own limit; 0 is expected to fall back to the default
        // age.
        assertTrue(task.insert("a.txt", entity, "old", 0));
        assertTrue(task.insert("a.txt", entity, "new", 0));
        // 7*24*3600 = 604800 seconds, one week.
        assertTrue(task.insert("week.txt", entity, "kept", 7 * 24 * 3600));
        assertEquals("new", new String(Files.readAllBytes(cache.getFile("a.txt").toPath()), "UTF-8"));

        for (File f : new File[]{new File(dir, "a.txt"), new File(dir, "week.txt")}) {
            // Six minutes passes the five-minute default but stays well within the week.
            f.setLastModified(f.lastModified() - 6 * 60 * 1000); // 过了6分钟
        }
        // Reading an expired entry is expected to delete its file, so exists is false.
        assertFalse(cache.getFile("a.txt").exists());
        assertTrue(cache.getFile("week.txt").exists());
    }
}
