/*
 * Decides whether a touch falls outside an input box, returning false for any view that is not an
 * EditText.
 */
package com.dorvono.dorvono.component.hidekeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 点击输入框以外区域时隐藏软键盘的判断
 */
public class HideInputUtils {

    /** 焦点在输入框且点击位置不在输入框内时返回 true */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // True when the point lies left, right, above or below the rectangle from the view's
        // window position and size; points on an edge count as inside.
        return x < location[0] || x > location[0] + v.getWidth() || y < location[1] || y > location[1] + v.getHeight();
    }
}
