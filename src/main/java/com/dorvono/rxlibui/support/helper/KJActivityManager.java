/*
 * Process-wide registry of ISkipActivity screens, kept in a static stack behind a singleton.
 * Screens are added explicitly. The finish methods remove entries and call finish on each one.
 * They loop over the copy from getAllActivity, so removing entries during the loop is allowed.
 */
package com.dorvono.rxlibui.support.helper;

import android.app.Activity;
import android.content.Intent;

import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.ISkipActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class KJActivityManager {
    private static final Stack<ISkipActivity> activityStack = new Stack<>();
    private static final KJActivityManager instance = new KJActivityManager();

    private KJActivityManager() {
    }

    public static KJActivityManager create() {
        return instance;
    }

    public static List<ISkipActivity> getAllActivity() {
        return new ArrayList<>(activityStack);
    }

    public void addActivity(ISkipActivity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束并移出指定的Activity
     */
    public void finishActivity(ISkipActivity activity) {
        // Only a registered screen is finished, and it must be an Activity for the cast to
        // succeed. isFinishing prevents a second finish call. remove drops only the first of any
        // duplicate entries.
        if (activity != null && activityStack.remove(activity)) {
            Activity a = (Activity) activity;
            if (!a.isFinishing()) {
                a.finish();
            }
        }
    }

    /**
     * 结束除该类以外的所有Activity
     */
    public void finishOthersActivity(Class<?> cls) {
        for (ISkipActivity activity : getAllActivity()) {
            // The match is on the exact class, so subclasses of cls are finished too.
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (ISkipActivity activity : getAllActivity()) {
            finishActivity(activity);
        }
    }

    public void goTo(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
