/*
 * Tracks one SwipeBackPage per Activity in a static stack that all activities share, kept in
 * creation order. onCreate registers an activity once, onPostCreate wraps its content for
 * dragging, and onDestroy drops it. During a drag, the page just below a given page in the stack
 * is the one moved along with it.
 */
package com.dorvono.rxlibui.component.swipbackhelper;

import android.app.Activity;

import java.util.Stack;

/**
 * 右滑关闭页面：在 Activity 的 onCreate/onPostCreate/onDestroy 中调用
 */
public class SwipeBackHelper {
    private static final Stack<SwipeBackPage> pageStack = new Stack<>();

    public static void onCreate(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            pageStack.push(new SwipeBackPage(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            page.attach();
        }
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page != null) {
            pageStack.remove(page);
        }
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = findPage(activity);
        if (page == null) {
            // A page exists only after onCreate, so configuring a page before that call fails
            // here.
            throw new IllegalStateException("请先调用 SwipeBackHelper.onCreate(activity)");
        }
        return page;
    }

    // 当前页之下的页面（联动用）
    static SwipeBackPage getPrePage(SwipeBackPage page) {
        int index = pageStack.indexOf(page);
        // Index 0 (the oldest page) or a page not in the stack has no page below it, so the result
        // is null.
        return index > 0 ? pageStack.get(index - 1) : null;
    }

    private static SwipeBackPage findPage(Activity activity) {
        for (SwipeBackPage page : pageStack) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }
}
