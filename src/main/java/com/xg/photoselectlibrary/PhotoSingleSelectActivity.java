/*
 * Picks one photo. A tap returns its path under "photoPath". When the "isClip" extra is true, the
 * tap first opens ClipImageActivity and the clipped file's path is returned under the same key.
 * The grid comes from the base class without check marks, and the shared layout's OK and preview
 * buttons are hidden.
 */
package com.xg.photoselectlibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 单选图片: isClip 时先剪切, 结果 photoPath
 * (相册切换的广播接收者是 PhotoSingleSelectActivity$1)
 */
public class PhotoSingleSelectActivity extends PhotoSelectBaseActivity {

    /**
     * Matched against the request code in onActivityResult.
     */
    private static final int CLIP_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPhotos(false, new PhotoSingleSelectActivity$1(this));
        findViewById(R.id.pst_btn_ok).setVisibility(View.GONE);
        findViewById(R.id.pst_btn_look).setVisibility(View.GONE);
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
        // A cancelled clip leaves this screen open for another pick.
        if (requestCode == CLIP_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("photoPath", data.getStringExtra("clip_result")));
            finish();
        }
    }
}
