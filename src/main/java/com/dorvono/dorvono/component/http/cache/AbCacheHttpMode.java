/*
 * Holds one mutable cache-mode string for OkHttp requests, which each configure method overwrites
 * with an AbCacheNet mode constant, so the last call wins. getCACHEMODE reads it back and falls
 * back to the no-save mode when the holder is null.
 */
package com.dorvono.dorvono.component.http.cache;

import com.dorvono.dorvono.utils.AbPreconditions;

/**
 *<p>类 描 述：okhttp缓存模式配置</p>
 */
public class AbCacheHttpMode {

    /**
     * The initial value equals AbCacheNet.NOSAVE_CACHE, so an unconfigured holder behaves like a
     * null one in getCACHEMODE.
     */
    private String OKHTTPCACHEMODE = "2";

    public String getOKHTTPCACHEMODE() {
        return OKHTTPCACHEMODE;
    }

    /**
     * <b>方法名：</b>configureRefreshDataForce<br>
     * <b>功能描述：</b>配置是否强制刷新数据，多页面设置，会最终以最后一个页面设置为准<br>
     */
    public void configureRefreshDataForce(boolean isSavaCache) {
        if (isSavaCache) {
            OKHTTPCACHEMODE = AbCacheNet.ONLY_NETWORKSAVECACHE;//强制更新数据，但数据也缓存
        } else {
            OKHTTPCACHEMODE = AbCacheNet.NOSAVE_CACHE;//默认模式
        }
    }

    /**
     * true picks the cache-first constant and false the network-first one; both constants name
     * saving the network result to cache.
     */
    public void configureRefreshDataMayCache(boolean askCacheFirst) {
        if (askCacheFirst) {
            OKHTTPCACHEMODE = AbCacheNet.CACHE_ELSE_NETWORKSAVECACHE;//先缓存再网络
        } else {
            OKHTTPCACHEMODE = AbCacheNet.NETWORKSAVECACHE_ELSE_CACHE;//先网络再缓存
        }
    }

    public void configureRefreshDataOnlyCache() {

        OKHTTPCACHEMODE = AbCacheNet.ONLY_CACHE;//仅仅取缓存
    }

    /**
     * Static so callers can pass a holder that may be null without checking it first.
     */
    public static String getCACHEMODE(AbCacheHttpMode mAbCacheHttpMode) {
        return AbPreconditions.checkNotNullRetureBoolean(mAbCacheHttpMode) ? mAbCacheHttpMode.getOKHTTPCACHEMODE() : AbCacheNet.NOSAVE_CACHE;
    }
}
