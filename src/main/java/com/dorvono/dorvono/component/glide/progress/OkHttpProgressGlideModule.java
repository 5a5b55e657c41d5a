/*
 * Configures Glide's caches and routes its URL image loads through an OkHttp client that reports
 * download progress. applyOptions sets the disk, memory and bitmap-pool sizes while Glide is being
 * built. registerComponents then installs a GlideUrl loader whose client wraps each response body.
 * Reads from that body are reported to one shared DispatchingProgressListener.
 */
package com.dorvono.dorvono.component.glide.progress;

import android.content.Context;

import com.blueware.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.dorvono.dorvono.R;
import com.dorvono.dorvono.component.glide.progress.lis.DispatchingProgressListener;
import com.dorvono.dorvono.component.glide.progress.lis.OkHttpProgressResponseBody;
import com.dorvono.dorvono.component.glide.progress.lis.ResponseProgressListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide进度监听&&配置glide
 * 配置方式在AndroidManifest.xml
 <meta-data
 android:name="com.dorvono.dorvono.component.glide.progress.OkHttpProgressGlideModule"
 android:value="GlideModule" />
 */

public class OkHttpProgressGlideModule implements GlideModule {

    /**
     * Also sets the view tag id, so Glide keeps its request under R.id.id_glide_tag and leaves the
     * view's plain tag free for app use.
     */
    @Override public void applyOptions(Context context, GlideBuilder builder) {
        // The memory cache and bitmap pool start from Glide's device-based defaults and are halved
        // below; a 40 MB default memory cache becomes 20 MB.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // 100 × 1024 × 1024 is 104,857,600 bytes, stored in an imagecache folder under the
        // external cache directory.
        int defaultDiskCacheSize = 100 * 1024 * 1024;
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "imagecache", defaultDiskCacheSize));
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize * 50 / 100));
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize * 50 / 100));
//        glide优化处理
        ViewTarget.setTagId(R.id.id_glide_tag);
    }

    @Override public void registerComponents(Context context, Glide glide) {
        // Only this client, used for Glide's loads, carries the progress interceptor, and a single
        // listener instance serves every image request.
        OkHttpClient client = OkHttp3Instrumentation.newBuilder()
                .addInterceptor(createInterceptor(new DispatchingProgressListener()))
                .build();
        // Replaces Glide's default GlideUrl-to-InputStream loading, so image downloads go through
        // the client above.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    /**
     * 创建拦截器
     * @param listener
     * @return
     */
    private static Interceptor createInterceptor(final ResponseProgressListener listener) {
        return new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The chain runs first; the response is then rebuilt with its body wrapped,
                // passing the request URL along with the listener.
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .body(new OkHttpProgressResponseBody(request.url(), response.body(), listener))
                        .build();
            }
        };
    }
}
