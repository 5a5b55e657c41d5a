/*
 * Defines the Cache-Control header name and value prefix, a forced-update key and the string codes
 * for the cache modes. It also builds max-age header values from lifetimes inherited from
 * AbCacheTime. One instance, created by a nested holder class, supplies those lifetimes to the
 * static helpers.
 */
package com.dorvono.dorvono.component.http.cache;

import com.dorvono.dorvono.component.lazycache.AbCacheTime;

/**
 *<p>类 描 述：okhttp缓存状态常量,默认的配置参数,在帮助类可以进行修改一些参数</p>
 */
public class AbCacheNet extends AbCacheTime {
    public static final String CACHE_CONTROL_AGE_KEY = "Cache-Control";
    public static final String CACHE_CONTROL_AGE_VALUE = "public, max-age=";
    public static final String CACHE_FORCE_UPDATE = "api_force_update";

    /**
     * These codes are the values AbCacheHttpMode stores and compares; each one must stay distinct.
     */
    public static final String ONLY_CACHE="3";
    public static final String CACHE_ELSE_NETWORKSAVECACHE="5";
    public static final String NETWORKSAVECACHE_ELSE_CACHE="6";
    public static final String NOSAVE_CACHE="2";
    public static final String ONLY_NETWORKSAVECACHE="4";
    /**
     * Supplies 60 as the time unit that AbCacheTime works with; how it scales lifetimes is decided
     * there.
     */
    @Override
    public int getTimeUnit() {
        return 60;
    }

    /**
     * The JVM initialises this holder only on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class HelperHolder {
        public static final AbCacheNet helper = new AbCacheNet();
    }

    public static AbCacheNet getInstance() {
        return HelperHolder.helper;
    }

    /**
     * The number is appended unchanged, so 86400 yields "public, max-age=86400"; the caller must
     * already pass the value in the unit the header expects.
     */
    public static String getMaxAgeStr(int cacheLiveTime) {

        return CACHE_CONTROL_AGE_VALUE + cacheLiveTime;
    }

    /**
     * 获取缓存时间直到当天的晚上
     */
    public static String getMaxAgeStrToNingt() {
        return getMaxAgeStr(getInstance().getTimesLeftMONTHNightToTime());
    }

    /**
     * 获取缓存时间一天
     */
    public static String getMaxAgeStrONEDAY() {
        return getMaxAgeStr(getInstance().getTIME_OF_ONEDAY());
    }

    /**
     * 获取缓存时间一个月
     */
    public static String getMaxAgeStrOneMonth() {
        return getMaxAgeStr(getInstance().getTIME_OF_ONEMONTH());
    }
}
