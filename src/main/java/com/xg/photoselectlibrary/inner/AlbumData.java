/*
 * Holds static album state read from MediaStore. getAlbumList queries every external image, newest
 * first, and adds each one to an all-photos album and to an album for its bucket name. It then
 * stores the result and resets the selection to the first album. chooseAlbum lists the albums in a
 * dialog, and a pick updates the index and sends ACTION_CHANGE_ALBUM locally.
 * getCurrentSelectedAlbum reads the index, so getAlbumList must run before the other two.
 */
package com.xg.photoselectlibrary.inner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备相册数据(MediaStore): 第一个相册为全部图片, 其后按目录分; 记录当前选中的相册(重新读取时回到全部图片)
 */
public class AlbumData {

    public static final String ACTION_CHANGE_ALBUM = "change_album";

    /**
     * Replaced, not cleared, on each load.
     */
    private static List<AlbumBean> sAlbumList = new ArrayList<>();
    /**
     * An index into sAlbumList; 0 is the all-photos album.
     */
    private static int sCurrentIndex = 0;

    public static List<AlbumBean> getAlbumList(Activity activity) {
        List<AlbumBean> albums = new ArrayList<>();
        AlbumBean all = new AlbumBean("所有图片");
        albums.add(all);
        // LinkedHashMap keeps buckets in first-seen order, so with newest-first rows the bucket
        // holding the newest photo comes right after all-photos.
        Map<String, AlbumBean> buckets = new LinkedHashMap<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                all.getPhotoList().add(new PhotoBean(path));
                AlbumBean album = buckets.get(bucket);
                if (album == null) {
                    album = new AlbumBean(bucket);
                    buckets.put(bucket, album);
                }
                // Each album gets its own PhotoBean, so ticking a photo in one album does not mark
                // it in another.
                album.getPhotoList().add(new PhotoBean(path));
            }
            cursor.close();
        }
        albums.addAll(buckets.values());
        sAlbumList = albums;
        // Reset, so every reload starts on the all-photos album.
        sCurrentIndex = 0;
        return albums;
    }

    public static AlbumBean getCurrentSelectedAlbum() {
        return sAlbumList.get(sCurrentIndex);
    }

    /**
     * 弹出相册列表, 选中后发出 change_album 广播
     */
    public static void chooseAlbum(final Activity activity) {
        String[] names = new String[sAlbumList.size()];
        for (int i = 0; i < names.length; i++) {
            // Each label shows the album name and its photo count, for example "Camera(42)".
            names[i] = sAlbumList.get(i).getName() + "(" + sAlbumList.get(i).getPhotoList().size() + ")";
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sCurrentIndex = which;
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ACTION_CHANGE_ALBUM));
            }
        }).show();
    }
}
