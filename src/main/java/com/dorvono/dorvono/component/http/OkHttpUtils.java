/*
 * Builds one OkHttpClient lazily and shares it. The client has 20-second connect, read and write
 * timeouts, a 10 MiB response cache in the app cache folder, a signing interceptor on every call,
 * and a network interceptor that adjusts cache headers. The first getInstance needs
 * BaseLibConfig's context to be ready.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.component.http.cache.AbCacheNet;
import com.dorvono.dorvono.component.http.interceptor.SignInterceptor;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局共用的 OkHttpClient：统一签名请求头，带磁盘缓存
 */
public class OkHttpUtils {
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final int TIME_OUT = 20;
    private static OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .cache(new Cache(new File(BaseLibConfig.getContext().getCacheDir(), "httpcache"), CACHE_SIZE))
                .addInterceptor(new SignInterceptor())
                .addNetworkInterceptor(new Interceptor() {
                    //请求带了 Cache-Control（如 proxy-revalidate）而服务器未给缓存头时，允许缓存响应，供 only-if-cached 读取
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // As a network interceptor it sees the server response before the cache
                        // stores it, so a header added here decides what gets cached.
                        Response response = chain.proceed(request);
                        // The response passes unchanged when the request lacks the header or the
                        // server already sent one; otherwise it gets the value from
                        // getMaxAgeStr(0).
                        if (request.header(AbCacheNet.CACHE_CONTROL_AGE_KEY) == null
                                || response.header(AbCacheNet.CACHE_CONTROL_AGE_KEY) != null) {
                            return response;
                        }
                        return response.newBuilder().header(AbCacheNet.CACHE_CONTROL_AGE_KEY, AbCacheNet.getMaxAgeStr(0)).build();
                    }
                })
                .build();
    }

    /**
     * Synchronised so two threads cannot build two clients and two caches over the same folder.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
