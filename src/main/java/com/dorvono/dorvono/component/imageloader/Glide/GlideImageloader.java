/*
 * Loads images into views through a Glide request manager bound to the context given at
 * construction. Each load shows a placeholder and an error image, fits the result to the center
 * without animation, and picks the disk cache mode from the path's scheme.
 */
package com.dorvono.dorvono.component.imageloader.Glide;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvono.dorvono.component.glide.scheme.Scheme;
import com.dorvono.dorvono.component.imageloader.baseimageload.BaseImageLoader;

/**
 * describe : 高级封装图片加载
 */

public class GlideImageloader extends BaseImageLoader {
    protected RequestManager mManager;

    public GlideImageloader(Context context) {
        mManager = Glide.with(context);
    }

    /**
     * Memory caching can be skipped per call; loadingResId shows while loading and failResId on
     * failure.
     */
    public void displayImage(ImageView imageView, String path,boolean skipMemoryCache, @DrawableRes int loadingResId, @DrawableRes int failResId) {
        mManager
                .load(path)
//              error图片
                .error(failResId)
//                是否跳过内存缓存
                .skipMemoryCache(skipMemoryCache)
//                硬盘缓存
                .diskCacheStrategy(getDiskCacheStrategy(path))
                .dontAnimate()
                .placeholder(loadingResId)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Only http and https paths cache their source on disk; an empty or null path, or any other
     * scheme, gets no disk caching. For example, an https URL gives SOURCE and a local file path
     * gives NONE.
     */
    public DiskCacheStrategy getDiskCacheStrategy(String imageUri) {
        if (TextUtils.isEmpty(imageUri)) {
            return DiskCacheStrategy.NONE;
        }
        if (Scheme.ofUri(imageUri).equals(Scheme.HTTP) || Scheme.ofUri(imageUri).equals(Scheme.HTTPS)) {
            return DiskCacheStrategy.SOURCE;
        }
        return DiskCacheStrategy.NONE;
    }

}
