/*
 * Static settings shared by the whole process. initDorvoNo must run first, because getContext,
 * getString and the utilities that read the context depend on it. The longer overload also records
 * the log flag, the version name and the external plugin.
 */
package com.dorvono.dorvono.config;

import android.content.Context;
import android.support.annotation.StringRes;

import com.dorvono.dorvono.support.helper.ExtPluginImpl;

/**
 * 基础库配置：全局上下文、日志开关、外部实例功能
 */
public class BaseLibConfig {
    public static Context context;
    /** 是否打开库日志 */
    public static boolean isLibOpenLog;
    public static String versionName;
    /** 依赖外部实例的功能（令牌、退出登录、推送、更新） */
    public static ExtPluginImpl mExtPluginImpl;

    public static void initDorvoNo(Context mContext) {
        // Prefers the application context, so the static field does not hold an activity; uses the
        // given context when there is no application context.
        context = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
    }

    public static void initDorvoNo(Context mContext, boolean openLog, String env, String version, boolean testMode, ExtPluginImpl extPlugin) {
        initDorvoNo(mContext);
        isLibOpenLog = openLog;
        versionName = version;
        mExtPluginImpl = extPlugin;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(@StringRes int resId) {
        // Throws NullPointerException if called before initDorvoNo has set context.
        return context.getString(resId);
    }
}
