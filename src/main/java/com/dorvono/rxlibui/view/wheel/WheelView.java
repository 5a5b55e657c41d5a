/*
 * A vertical picker that draws a WheelAdapter's items as centred text rows, with the current item
 * between two divider lines. Each row is 2.2 times the text size tall, and the default height fits
 * five rows. Dragging builds up a pixel offset that shifts the rows. Past half a row, the current
 * item steps to its neighbour, the offset drops by one row, and every added listener gets the old
 * and new index. Releasing the touch resets the offset, which snaps the rows back.
 */
package com.dorvono.rxlibui.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件:上下拖动选择一项,选中项居中显示
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTextColor = 0xFF999999;
    private int mCenterTextColor = 0xFF333333;
    /**
     * The drag distance in pixels not yet turned into an item step. While dragging it stays within
     * half a row, except at either end of the list, and it is reset to 0 on release.
     */
    private float mScrollOffset;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // Clamps the kept index into the new range. With an empty adapter, min gives -1 and max
        // brings it back to 0. No listener is notified here.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, getCount() - 1));
        invalidate();
    }

    public void setTextSize(int sp) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // Out-of-range or unchanged indexes are ignored, so listeners only hear about real
        // changes.
        if (index < 0 || index >= getCount() || index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // For example, a 36px text size gives 79px rows (36 × 2.2 = 79.2, truncated).
        return (int) (mPaint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setColor(0xFFE5E5E5);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mPaint);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Draws one extra row past each visible edge (i runs from -3 to 3) so rows slide in during
        // a drag. Rows outside the adapter range are skipped.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= getCount()) {
                continue;
            }
            float y = centerY + i * itemHeight + mScrollOffset;
            mPaint.setColor(i == 0 ? mCenterTextColor : mTextColor);
            // Subtracting the mean of ascent and descent centres the glyphs on y instead of
            // resting them on the baseline.
            canvas.drawText(mAdapter.getItem(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 拖过半行即换到相邻项
                while (mScrollOffset > itemHeight / 2f && mCurrentItem > 0) {
                    mScrollOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollOffset < -itemHeight / 2f && mCurrentItem < getCount() - 1) {
                    mScrollOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
