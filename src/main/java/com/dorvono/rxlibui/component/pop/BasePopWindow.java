/*
 * A full-screen, focusable PopupWindow base that is shown at the bottom of a parent view with a
 * slide-in animation. Its constructor asks the subclass for content through getConView before the
 * subclass's own field initializers and constructor body run. Subclasses must therefore build
 * their views there and configure them afterwards.
 */
package com.dorvono.rxlibui.component.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从底部弹出的PopupWindow基类,子类在getConView中提供内容
 */
public abstract class BasePopWindow extends PopupWindow {

    public BasePopWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions; color 0 is transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationEable(true);
        // A null context skips content creation and leaves the popup empty until setContentView is
        // called.
        if (context != null) {
            setContentView(getConView(context));
        }
    }

    protected abstract View getConView(Context context);

    /**
     * 是否使用从底部滑入的动画
     */
    public void setAnimationEable(boolean enable) {
        setAnimationStyle(enable ? android.R.style.Animation_InputMethod : 0);
    }

    public void showPop(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showPop(Activity activity) {
        showPop(activity.getWindow().getDecorView());
    }
}
