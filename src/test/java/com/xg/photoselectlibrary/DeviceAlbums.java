/*
 * Test content provider standing in for the media store: install writes one real 800x600 PNG per
 * bucket name to a temp file, keeps {path, bucket} rows in the static ROWS list and registers this
 * provider for the "media" authority. query then answers with those rows.
 */
package com.xg.photoselectlibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** 测试里的设备相册: MediaStore 的图片(路径, 目录名), 图片是真实的 png 文件 */
public class DeviceAlbums extends ContentProvider {

    private static final List<String[]> ROWS = new ArrayList<>();

    /** 装上相册, 每项 {目录名}; 返回各图片路径 */
    public static List<String> install(String... buckets) throws Exception {
        // ROWS is static, so rows from an earlier install would otherwise remain.
        ROWS.clear();
        List<String> paths = new ArrayList<>();
        for (String bucket : buckets) {
            File f = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ROWS.add(new String[]{f.getAbsolutePath(), bucket});
            paths.add(f.getAbsolutePath());
        }
        Robolectric.setupContentProvider(DeviceAlbums.class, "media");
        return paths;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Columns come from the caller's projection and each row is {path, bucket}, so the
        // projection must name exactly two columns in that order, or addRow throws. Selection,
        // arguments and sort order are ignored: every query returns all rows in install order.
        MatrixCursor c = new MatrixCursor(projection);
        for (String[] row : ROWS) {
            c.addRow(row);
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
