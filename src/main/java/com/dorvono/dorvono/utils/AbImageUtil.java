/*
 * Shrinks images off the main thread. compressImage runs compressFile on HXThreadPoolManager's IO
 * executor and hands the result to the activity's UI thread. compressFile reads the image bounds,
 * decodes with a power-of-two inSampleSize, scales the bitmap so its longer side is at most
 * maxSide, and writes a JPEG to the cache directory. scaleImg uses the same bounds-then-sample
 * approach to produce a bitmap of an exact size.
 */
package com.dorvono.dorvono.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩、缩放
 */
public class AbImageUtil {
    /** 压缩后图片长边的最大像素 */
    private static final int MAX_SIDE = 1280;

    public interface OnCompressOkListener {
        void compressOk(File file);
    }

    /**
     * 后台压缩图片，完成后在主线程回调（失败时回调 null）
     *
     * @param quality JPEG 质量 0-100
     */
    public static void compressImage(final Activity activity, final String path, final int quality, final OnCompressOkListener listener) {
        HXThreadPoolManager.getInstances().submitIoThreadExecutor(new Runnable() {
            @Override
            public void run() {
                // file is null when compressFile fails, and the listener receives that null.
                final File file = compressFile(new File(path), MAX_SIDE, quality);
                // The worker is not the UI thread, so runOnUiThread posts the callback; the
                // activity must still be usable when the callback runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.compressOk(file);
                    }
                });
            }
        });
    }

    /**
     * 把图片缩到长边不超过 maxSide，按 quality 存为 JPEG 到缓存目录；失败返回 null
     */
    public static File compressFile(File src, int maxSide, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight; both are -1
        // when the file cannot be decoded, which the side check below catches.
        BitmapFactory.decodeFile(src.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The decoded long side stays at or above maxSide. For example, side 4000 with maxSide
        // 1280: 4000/2 = 2000 ≥ 1280, so the sample becomes 2; 4000/4 = 1000 < 1280, so it stops
        // there.
        while (side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        // The scale is capped at 1, so smaller images are never enlarged. Continuing the example,
        // 1280/2000 = 0.64 brings 2000 down to 1280.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // nanoTime in the name keeps separate compressions from writing to the same file.
        File out = new File(BaseLibConfig.getContext().getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out;
        } catch (IOException e) {
            AbLazyLogger.e(e, "图片压缩失败");
            return null;
        }
    }

    /** 读取图片并缩放到 width x height，读取失败返回 null */
    public static Bitmap scaleImg(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubling stops once either dimension would drop below its target, so the decoded bitmap
        // is at least width x height. For example, 3000x2000 scaled to 300x200 gives a sample of
        // 8, which decodes to 375x250.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // The result is stretched to exactly width x height; the aspect ratio is not kept.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
