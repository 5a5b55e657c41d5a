/*
 * Copies an asset into the app's files directory once and returns the copy's absolute path, or
 * null if the copy fails.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class AbFileUtils {

    /**
     * 把 assets 中的文件复制到应用文件目录，返回其绝对路径；失败返回 null
     */
    public static String getAssetsPath(Context context, String assetName, String outName) {
        File out = new File(context.getFilesDir(), outName);
        // An existing file with that name is returned without being compared to the asset.
        if (out.exists()) {
            return out.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(assetName); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            // Deletes the partial output, so the exists check above cannot later return a
            // truncated copy.
            out.delete();
            AbLazyLogger.e(e, "复制assets文件失败");
            return null;
        }
    }
}
