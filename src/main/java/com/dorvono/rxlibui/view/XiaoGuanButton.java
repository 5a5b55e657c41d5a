/*
 * A button that builds its own rounded state background when the layout sets no
 * android:background. The background is grey when disabled, a darker blue when pressed and
 * sys_blue otherwise, with white text.
 */
package com.dorvono.rxlibui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.kakao.baseplatform.R;

/**
 * 销冠主按钮:蓝色圆角,不可用时置灰
 */
public class XiaoGuanButton extends Button {

    public XiaoGuanButton(Context context) {
        this(context, null);
    }

    public XiaoGuanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里没指定背景时用默认样式
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            StateListDrawable bg = new StateListDrawable();
            // StateListDrawable uses the first state set that matches, so the disabled entry comes
            // first and the empty set comes last as the catch-all. A disabled button therefore
            // stays grey even while pressed.
            bg.addState(new int[]{-android.R.attr.state_enabled}, corner(0xFFCCCCCC));
            bg.addState(new int[]{android.R.attr.state_pressed}, corner(0xFF1F7AD9));
            bg.addState(new int[]{}, corner(getResources().getColor(R.color.sys_blue)));
            setBackgroundDrawable(bg);
            setTextColor(0xFFFFFFFF);
        }
    }

    private GradientDrawable corner(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        return d;
    }
}
