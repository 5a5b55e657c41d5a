/*
 * Draws a fixed row of three dots and fills the one at the index set through setSeletion.
 */
package com.dorvono.rxlibui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示圆点,当前页实心
 */
public class CirclFlow extends View {
    // 首页与引导页(最后一页不显示指示器)都是3个点
    private static final int COUNT = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mSelection;

    public CirclFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setSeletion(int position) {
        mSelection = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 12 radii wide and 2 radii tall. Example at density 2: the radius is 6
        // px, giving 72×12, unless the parent's spec overrides it through resolveSize.
        setMeasuredDimension(resolveSize((int) (mRadius * 4 * COUNT), widthMeasureSpec),
                resolveSize((int) (mRadius * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = mRadius * 4;
        // Centres the row. With width 72 and gap 24, startX is 12, which puts the dots at 12, 36
        // and 60. A position outside 0–2 fills no dot.
        float startX = (getWidth() - gap * (COUNT - 1)) / 2f;
        for (int i = 0; i < COUNT; i++) {
            mPaint.setColor(i == mSelection ? 0xFF2D8CF0 : 0xFFD8D8D8);
            canvas.drawCircle(startX + i * gap, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
