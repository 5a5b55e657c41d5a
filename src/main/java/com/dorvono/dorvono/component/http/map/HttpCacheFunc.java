/*
 * Passes each HTTP result through unchanged while queuing a save of its data to the shared cache
 * helper under the URL key; the key and time limit are fixed when the function is built.
 */
package com.dorvono.dorvono.component.http.map;

import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.component.lazycache.AbCacheutils;

import rx.functions.Func1;

/**
 * describe：请求相应转换为缓存
 */
@Deprecated
public class HttpCacheFunc<T> implements Func1<HttpResult<T>, HttpResult<T>> {
    private String urlKey;//url地址
    private long maxLimitTime;//最大缓存时间

    public HttpCacheFunc(String urlKey, long maxLimitTime) {
        this.urlKey = urlKey;
        this.maxLimitTime = maxLimitTime;
    }

    @Override
    public HttpResult<T> call(HttpResult<T> tHttpResult) {
        // The save runs on the IO pool, so the result is returned before caching finishes.
        AbCacheutils.getInstance().savaNetDataAsync(urlKey, maxLimitTime, tHttpResult);
        return tHttpResult;
    }

}
