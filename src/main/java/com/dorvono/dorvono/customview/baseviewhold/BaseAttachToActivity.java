/*
 * Holds an Activity reference supplied through attachToActivity for later use.
 */
package com.dorvono.dorvono.customview.baseviewhold;

import android.app.Activity;

public class BaseAttachToActivity {

    public Activity mActivity;

    public void attachToActivity(Activity activity) {
        this.mActivity = activity;
    }
}
