/*
 * A text view that counts its shown integer up or down to a target over one second. withNumber
 * stores the target and returns the view for chaining, and start then animates from the current
 * text to that target.
 */
package com.dorvono.rxlibui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从当前值滚动增长到目标值
 */
public class RiseNumberTextView extends TextView {
    private int mNumber;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView withNumber(int number) {
        mNumber = number;
        return this;
    }

    public void start() {
        int from;
        try {
            from = Integer.parseInt(getText().toString());
        } catch (NumberFormatException e) {
            // Text that Integer.parseInt rejects, such as "12a", makes the count start from 0.
            from = 0;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, mNumber);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
