/*
 * Forces OkHttp to answer requests from its cache only, accepting entries stale by up to the limit
 * AbCacheNet supplies.
 */
package com.dorvono.dorvono.component.cachestrategy;

import com.blueware.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.dorvono.dorvono.component.http.cache.AbCacheNet;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 只读缓存的策略
 * 具体缓存多久，由修改MAX_STALE的值而定
 */
public class CacheStrategy implements BaseRequestStrategy {

    /**
     * Read once when the class loads; every instance starts with this value in mMaxStale.
     */
    private static final int MAX_STALE = AbCacheNet.getInstance().getTIME_OF_ONEWEEKEND();
    private int mMaxStale = MAX_STALE;

    @Override
    public Response request(Interceptor.Chain chain) throws IOException {
        // Removing any existing Cache-Control first leaves only only-if-cached with max-stale, so
        // OkHttp answers a cache miss with a 504 rather than going to the network.
        Request.Builder builder = chain.request().newBuilder()
                .removeHeader("Cache-Control")
                .header("Cache-Control", "public, only-if-cached, max-stale="+mMaxStale);
        // The builder's declared type makes the condition true each time, so the request is always
        // built through OkHttp3Instrumentation.
        Request request = (Request) (!(builder instanceof Request.Builder)?builder.build() : OkHttp3Instrumentation.build((Request.Builder) builder));
        return chain.proceed(request);
    }
}
