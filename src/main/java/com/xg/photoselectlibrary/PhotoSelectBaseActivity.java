/*
 * Shared base for single and multiple photo picking. It builds the grid of the current album's
 * photos, opens the album chooser when the title is tapped, and finishes on back. Subclasses call
 * initPhotos from onCreate with their check-mark choice and a receiver for album-change
 * broadcasts. That receiver stays registered with LocalBroadcastManager until onDestroy.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;
import com.xg.photoselectlibrary.inner.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选/多选图片共用: 当前相册的图片网格, 点标题切换相册, 返回
 */
abstract class PhotoSelectBaseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The list the adapter renders; subclasses index it in onItemClick.
     */
    List<PhotoBean> mData = new ArrayList<>();
    AlbumBean mCurrentAlbum;
    TextView tv_title;
    PhotoGridAdapter mAdapter;
    private BroadcastReceiver mAlbumReceiver;

    /**
     * 显示当前相册; albumReceiver 收相册切换的广播
     */
    void initPhotos(boolean showCheck, BroadcastReceiver albumReceiver) {
        setContentView(R.layout.pst_activity_photo_select);
        tv_title = (TextView) findViewById(R.id.pst_tv_title);
        // Re-reads MediaStore, which also resets the current album to the first one, the
        // all-photos album.
        AlbumData.getAlbumList(this);
        mCurrentAlbum = AlbumData.getCurrentSelectedAlbum();
        tv_title.setText(mCurrentAlbum.getName());
        // The items are copied into mData rather than aliased, so adding to or clearing mData
        // leaves the album's own list alone, while the PhotoBean objects stay shared.
        mData.addAll(mCurrentAlbum.getPhotoList());
        mAdapter = new PhotoGridAdapter(this, mData, showCheck);
        GridView gridView = (GridView) findViewById(R.id.pst_gv_photos);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        tv_title.setOnClickListener(this);
        findViewById(R.id.pst_iv_back).setOnClickListener(this);
        mAlbumReceiver = albumReceiver;
        // Registration comes last, after every field the receiver may touch is set.
        LocalBroadcastManager.getInstance(this).registerReceiver(mAlbumReceiver, new IntentFilter(AlbumData.ACTION_CHANGE_ALBUM));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initPhotos, and uses the receiver stored there.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAlbumReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pst_tv_title) {
            AlbumData.chooseAlbum(this);
        } else if (v.getId() == R.id.pst_iv_back) {
            finish();
        }
    }
}
