/*
 * Adds per-item click callbacks to FlowTagLayout: whenever the layout reloads its data, each
 * current child gets a listener that reports its index.
 */
package com.dorvono.rxlibui.component.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;

/**
 * 流式标签容器:子view由adapter提供,一行放不下时换行(排列同FlowTagLayout),点击回调位置
 */
public class FlowTagContainer extends FlowTagLayout {
    private OnItemClickListener mOnItemClickListener;

    public FlowTagContainer(Context context) {
        super(context);
    }

    public FlowTagContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void reloadData() {
        // Listeners are set after the superclass reload so that they land on the children it just
        // produced. The listener field is read at click time, so it may be set before or after the
        // reload.
        super.reloadData();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick(FlowTagContainer.this, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void itemClick(FlowTagContainer view, int position);
    }
}
