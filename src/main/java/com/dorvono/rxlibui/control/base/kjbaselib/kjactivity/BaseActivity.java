/*
 * Base activity whose window options are chosen through setters and applied in onCreate before the
 * superclass runs. A subclass must therefore call the setters before it calls super.onCreate.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjactivity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 本类根据项目特性实现，把项目中通用的部分提出来 基类的Activity
 */
public abstract class BaseActivity extends KJFrameActivity {

    public enum ScreenOrientation {
        VERTICAL, AUTO
    }

    private boolean mAllowFullScreen = false;
    private boolean mHiddenActionBar = false;
    private ScreenOrientation orientation = ScreenOrientation.AUTO;

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    public void setHiddenActionBar(boolean hiddenActionBar) {
        this.mHiddenActionBar = hiddenActionBar;
    }

    public void setScreenOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    /**
     * 查找指定的控件
     */
    protected <T extends View> T findView(int viewId) {
        // The cast is unchecked, so the caller's expected type decides the result, and a mismatch
        // throws a ClassCastException where the result is used.
        return (T) findViewById(viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 窗口属性须在设置布局之前
        if (mHiddenActionBar) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mAllowFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // AUTO leaves the requested orientation untouched; only VERTICAL forces portrait.
        if (orientation == ScreenOrientation.VERTICAL) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
    }
}
