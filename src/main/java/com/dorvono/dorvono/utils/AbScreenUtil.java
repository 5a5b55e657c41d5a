/*
 * Converts between dp, sp and pixels and reads the screen size, all from the display metrics of
 * BaseLibConfig's context, so BaseLibConfig must be initialized first.
 */
package com.dorvono.dorvono.utils;

import android.util.DisplayMetrics;

import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 屏幕尺寸与单位换算
 */
public class AbScreenUtil {

    public static DisplayMetrics getDisplayMetrics() {
        return BaseLibConfig.getContext().getResources().getDisplayMetrics();
    }

    /** dp 转 px（四舍五入） */
    public static int dip2px(float dpValue) {
        // For example, 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dpValue * getDisplayMetrics().density);
    }

    /** px 转 sp */
    public static float px2sp(float pxValue) {
        return pxValue / getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /** 屏幕宽度减去两侧 marginDp 边距 */
    public static int getDisplayWidth(int marginDp) {
        // For example, a screen 1080 px wide with a 16 dp margin at density 3 gives 1080 - 2 * 48
        // = 984.
        return getScreenWidth() - 2 * dip2px(marginDp);
    }
}
