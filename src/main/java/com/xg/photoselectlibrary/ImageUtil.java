/*
 * Wraps Glide so that an image path can be loaded either straight into an ImageView or as a Bitmap
 * passed to an ImageLoadingListener. Each instance holds a RequestManager bound to its
 * construction context, a 300x300 size, and placeholder and error resource ids set through the
 * chainable config methods. Both load paths normalize the path with getPicPath, decode as Bitmap,
 * cache source data on disk and disable animation. loadImage also derives its target size from the
 * screen and relays Glide's callbacks through MySimpleTarget.
 */
package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class ImageUtil {

    /**
     * MySimpleTarget calls these with Glide's placeholder and error drawables, or with the decoded
     * bitmap.
     */
    public interface ImageLoadingListener {
        void onLoadingStarted(Drawable placeholder);
        void onLoadingComplete(Bitmap loadedImage);
        void onLoadingFailed(Drawable errorDrawable);
    }

    private Context mContext;
    private RequestManager mManager;

    /**
     * displayImage always decodes to this size; loadImage compares it with the screen size.
     */
    private int mWidth = 300;
    private int mHeight = 300;
    /**
     * Each request reads these ids when it is built, so configure them before calling displayImage
     * or loadImage.
     */
    private int mLoadingRes = 0;
    private int mLoadingFailedRes = 0;

    /**
     * Passing an Activity ties the requests to that activity's lifecycle through Glide.with.
     */
    public ImageUtil(Activity context) {
        mContext = context;
        mManager = Glide.with(context);
    }

    public ImageUtil(Context context) {
        mContext = context;
        mManager = Glide.with(context);
    }

    /**
     * Returns this for chaining, e.g. new
     * ImageUtil(ctx).configLoadingImage(a).configFailedImage(b).displayImage(path, view).
     */
    public ImageUtil configLoadingImage(int resId) {
        mLoadingRes = resId;
        return this;
    }

    public ImageUtil configFailedImage(int resId) {
        mLoadingFailedRes = resId;
        return this;
    }

    public void displayImage(String path, ImageView into) {
        String picPath = getPicPath(path);
        // override forces a 300x300 decode whatever the view's size. DiskCacheStrategy.SOURCE
        // caches the original data, not the resized result.
        mManager.load(picPath).asBitmap().override(mWidth, mHeight)
                .placeholder(mLoadingRes)
                .error(mLoadingFailedRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(into);
    }

    public void loadImage(String path, ImageLoadingListener listener) {
        String picPath = getPicPath(path);
        int screenWidth = getWidthPixels();
        int screenHeight = getHeightPixels();
        MySimpleTarget target;
        // The configured size is used only if it covers the screen in both dimensions. With the
        // default 300x300 on a 480x800 screen, the target is 480x800.
        if (mWidth >= screenWidth && mHeight >= screenHeight) {
            target = new MySimpleTarget(mWidth, mHeight);
        } else {
            // When either dimension exceeds the cap, both are replaced. An 800x1200 screen
            // therefore becomes 720x1280, and so does 1080x1920.
            if (screenWidth > 720 || screenHeight > 1280) {
                screenWidth = 720;
                screenHeight = 1280;
            }
            target = new MySimpleTarget(screenWidth, screenHeight);
        }
        // The listener is attached before into() so that callbacks raised by the request can reach
        // it.
        target.setListener(listener);
        mManager.load(picPath).asBitmap()
                .placeholder(mLoadingRes)
                .error(mLoadingFailedRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(target);
    }

    /**
     * The size given to SimpleTarget tells Glide what dimensions to decode to. Events are dropped
     * silently when no listener is set.
     */
    private class MySimpleTarget extends SimpleTarget<Bitmap> {
        private ImageLoadingListener listener;

        public MySimpleTarget(int width, int height) {
            super(width, height);
        }

        public void setListener(ImageLoadingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            if (listener != null) {
                listener.onLoadingStarted(placeholder);
            }
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            if (listener != null) {
                listener.onLoadingComplete(resource);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (listener != null) {
                listener.onLoadingFailed(errorDrawable);
            }
        }
    }

    private String getPicPath(String path) {
        if (path == null || "".equals(path.trim())) {
            path = "";
        } else {
            if (path.startsWith("/")) {
                path = "file://" + path;
            }
        }
        return path;
    }

    /**
     * Display width and height in pixels; loadImage is the only caller.
     */
    private int getWidthPixels() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    private int getHeightPixels() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

}
