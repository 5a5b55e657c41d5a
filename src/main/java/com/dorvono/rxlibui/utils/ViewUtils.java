/*
 * Computes a child's vertical offset inside a parent from their window Y positions; a parent at
 * 100 and a child at 340 give 240.
 */
package com.dorvono.rxlibui.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View相关工具类
 */

public class ViewUtils {

    /**
     * 获取子View相对父布局的Top坐标
     *
     * @param parent 父布局
     * @param child  子布局
     */
    public static int getViewTopInViewGroup(ViewGroup parent, View child) {
        int[] scrollParent = new int[2];
        parent.getLocationInWindow(scrollParent);
        int[] scrollItem = new int[2];
        child.getLocationInWindow(scrollItem);
        return scrollItem[1] - scrollParent[1];
    }
}
