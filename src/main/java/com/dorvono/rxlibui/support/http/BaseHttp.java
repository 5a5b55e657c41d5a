/*
 * Resolves base_url once, at class initialization, and derives every endpoint root from it.
 */
package com.dorvono.rxlibui.support.http;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.kakao.baseplatform.R;

/**
 * 服务器地址：统一读取字符串资源 base_url
 */
public class BaseHttp {
    private static final String BASE_URL = BaseLibConfig.getString(R.string.base_url);

    // 授权接口
    public static String oAuthBaseUrl = BASE_URL;
    // 楼盘业务接口
    public static String buildingBaseUrl = BASE_URL;
    // 小工具页面
    public static String computerToolBaseUrl = BASE_URL + "web/tools";

    // 楼盘分享页面
    public static String getBuildingShareUrl() {
        return BASE_URL + "web/buildingShare";
    }
}
