/*
 * Places child views left to right and wraps to a new row when the next one would pass the right
 * padding, optionally keeping only the first maxLineCount rows. Children come from a ListAdapter,
 * and a data-set observer rebuilds them all on every change. onMeasure breaks rows to size the
 * layout and set isFolder. onLayout repeats the same breaking to place children, collapses those
 * past the limit to an empty rectangle, then notifies the draw listener.
 */
package com.dorvono.dorvono.component.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签布局：子View按行排列，放不下换行；可限制显示的行数
 */
public class FlowTagLayout extends ViewGroup {
    /** 内容行数超过限制、有被折叠的行时为 true */
    public boolean isFolder;
    /** 最多显示的行数，-1 为不限 */
    public int maxLineCount = -1;
    private ListAdapter mAdapter;
    private OnDrawOkListener mOnDrawOkListener;

    /**
     * Registered only on the current adapter; setAdapter moves it so an old adapter no longer
     * rebuilds this layout.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public interface OnDrawOkListener {
        void drawOk();
    }

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawOkListener(OnDrawOkListener listener) {
        mOnDrawOkListener = listener;
    }

    /** 设置显示的行数，-1 显示全部 */
    public void setRowCount(int rowCount) {
        maxLineCount = rowCount;
        // The row limit changes both the height and isFolder, so a new measure is needed.
        requestLayout();
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    protected void reloadData() {
        removeAllViews();
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            // No view is reused: null is passed as the convert view for every item on each reload.
            addView(mAdapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width there is no wrap limit, so all children share one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lines = 0, lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        boolean folded = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The cast holds because the generateLayoutParams and checkLayoutParams overrides give
            // every child MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lines == 0 makes the first visible child open row one. With 300 px of room, children
            // 120 wide give 240 in row one; the third makes 360 and opens row two.
            if (lines == 0 || lineWidth + cw > maxWidth) {
                // Needing a new row when the limit is already used marks the layout folded and
                // stops, so hidden rows add no height.
                if (maxLineCount > 0 && lines == maxLineCount) {
                    folded = true;
                    break;
                }
                height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            width = Math.max(width, lineWidth);
        }
        // Adds the last row's height, which the loop only adds when a following row starts.
        height += lineHeight;
        isFolder = folded;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > getPaddingLeft() check keeps a child wider than the row on its own row
            // instead of wrapping again.
            if (x + cw > maxRight && x > getPaddingLeft()) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            //超出限制行数的不显示
            if (maxLineCount > 0 && lines > maxLineCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Runs after every layout pass, when isFolder from the preceding measure is already set.
        if (mOnDrawOkListener != null) {
            mOnDrawOkListener.drawOk();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
