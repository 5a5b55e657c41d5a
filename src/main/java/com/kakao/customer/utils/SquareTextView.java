/*
 * TextView that measures as a square: after normal measuring both sides take the larger measured
 * dimension, so 40 by 24 becomes 40 by 40.
 */
package com.kakao.customer.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * 宽高相等的TextView（地图气泡）
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }
}
