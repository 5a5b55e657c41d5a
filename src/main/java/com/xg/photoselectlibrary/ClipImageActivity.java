/*
 * Crops the photo at the "photoPath" extra to its centred square, at most MAX_SIDE pixels a side,
 * and returns the saved JPEG's absolute path under "clip_result". onCreate decodes a down-sampled
 * bitmap and shows it. The OK button crops, scales, writes to the cache directory and finishes
 * with RESULT_OK; back finishes with no result.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 剪切图片: 取 photoPath 图片居中的正方形(边长至多 640), 存为 jpg, 结果 clip_result
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {

    private static final int MAX_SIDE = 640;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pst_activity_clip);
        String path = getIntent().getStringExtra("photoPath");
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the power-of-two sample while the shorter side, halved once more, would still be
        // at least MAX_SIDE. For 4000x3000: 3000/2=1500 gives 2, 3000/4=750 gives 4, and
        // 3000/8=375 stops, so the sample is 4 and the decoded image is about 1000x750.
        while (Math.min(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        mBitmap = BitmapFactory.decodeFile(path, opts);
        // A failed decode shows a hint and closes the screen, so onClick never sees a null bitmap.
        if (mBitmap == null) {
            Toast.makeText(this, R.string.pst_load_fail, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.pst_iv_clip)).setImageBitmap(mBitmap);
        findViewById(R.id.pst_btn_ok).setOnClickListener(this);
        findViewById(R.id.pst_iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pst_iv_back) {
            finish();
            return;
        }
        // Any click other than back, that is the OK button, reaches this point.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        // The offsets centre the square. For 1000x750 the side is 750, the x offset is 125 and the
        // y offset is 0.
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side);
        // This step only shrinks: a side of 750 becomes 640, and a side under 640 is kept as is.
        if (side > MAX_SIDE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true);
        }
        // The timestamp in the name gives each clip its own file in the cache directory.
        File out = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            // On a write failure the screen stays open, so the user can press OK again.
            Toast.makeText(this, R.string.pst_load_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("clip_result", out.getAbsolutePath()));
        finish();
    }
}
