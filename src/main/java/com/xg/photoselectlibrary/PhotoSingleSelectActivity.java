package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
 * 单选图片: isClip 时先剪切, 结果 photoPath
 * (相册切换的广播接收者是 PhotoSingleSelectActivity$1)
 */
public class PhotoSingleSelectActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int CLIP_REQUEST_CODE = 1;

    List<PhotoBean> mData = new ArrayList<>();
    AlbumBean mCurrentAlbum;
    TextView tv_title;
    PhotoGridAdapter mAdapter;
    private PhotoSingleSelectActivity$1 mAlbumReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pst_activity_photo_select);
        tv_title = (TextView) findViewById(R.id.pst_tv_title);
        findViewById(R.id.pst_btn_ok).setVisibility(View.GONE);
        findViewById(R.id.pst_btn_look).setVisibility(View.GONE);
        AlbumData.getAlbumList(this);
        mCurrentAlbum = AlbumData.getCurrentSelectedAlbum();
        tv_title.setText(mCurrentAlbum.getName());
        mData.addAll(mCurrentAlbum.getPhotoList());
        mAdapter = new PhotoGridAdapter(this, mData, false);
        GridView gridView = (GridView) findViewById(R.id.pst_gv_photos);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        tv_title.setOnClickListener(this);
        findViewById(R.id.pst_iv_back).setOnClickListener(this);
        mAlbumReceiver = new PhotoSingleSelectActivity$1(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mAlbumReceiver, new IntentFilter(AlbumData.ACTION_CHANGE_ALBUM));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAlbumReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mData.get(position).getPath();
        if (getIntent().getBooleanExtra("isClip", false)) {
            startActivityForResult(new Intent(this, ClipImageActivity.class).putExtra("photoPath", path), CLIP_REQUEST_CODE);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("photoPath", path));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CLIP_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("photoPath", data.getStringExtra("clip_result")));
            finish();
        }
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
