/*
 * Robolectric test of the string cache. A saved entry reads back under its key, and a different
 * key reads null. Once the file's age passes the entry's 60-second limit, even after the cache is
 * set up again, the read returns null and the file is gone.
 */
package com.dalvenor.lazy.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvenor.lazy.util.StorageUtils;
import com.dorvono.dorvono.component.lazycache.AbCacheutils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** 网络数据缓存：写入后可读回，超过该条的有效期后（应用重启过也一样）读不到且文件被删 */
@RunWith(RobolectricTestRunner.class)
public class CacheLoaderManagerTest {

    @Test
    public void savedStringIsReadUntilItsLimitPasses() {
        Application app = RuntimeEnvironment.getApplication();
        CacheLoaderManager manager = CacheLoaderManager.getInstance();
        assertTrue(manager.saveString("Report/GetTeamList?buildingId=1", "[{\"Kid\":1}]", 60));
        assertEquals("[{\"Kid\":1}]", manager.getString("Report/GetTeamList?buildingId=1"));
        assertNull(manager.getString("Report/GetTeamList?buildingId=2"));

        // The expected location is the "lazycache" folder under the cache directory, with the
        // key's hashCode as the file name.
        File file = new File(new File(StorageUtils.getCacheDirectory(app), "lazycache"),
                String.valueOf("Report/GetTeamList?buildingId=1".hashCode()));
        AbCacheutils.getInstance().initCache(app, 1024); // 应用重启
        // Backdating by 61 seconds puts the file one second past its 60-second limit without
        // waiting.
        assertTrue(file.setLastModified(file.lastModified() - 61 * 1000));
        assertNull(manager.getString("Report/GetTeamList?buildingId=1"));
        assertTrue(!file.exists());
    }
}
