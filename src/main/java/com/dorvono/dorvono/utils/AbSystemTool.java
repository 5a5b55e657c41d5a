/*
 * Gets the version name and hides the keyboard by forwarding both calls to AbSUtil.
 */
package com.dorvono.dorvono.utils;

import android.app.Activity;

/**
 * 系统相关工具
 */
public class AbSystemTool {

    /** 应用版本名 */
    public static String getAppVersion() {
        return AbSUtil.getVersionName();
    }

    /** 隐藏软键盘 */
    public static void hideKeyBoard(Activity activity) {
        AbSUtil.dismissKeyboard(activity);
    }
}
