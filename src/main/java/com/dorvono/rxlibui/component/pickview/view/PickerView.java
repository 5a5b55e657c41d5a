/*
 * A wheel that shows a list of picker items by their text, through an adapter built in setData.
 * setSelected just moves the wheel to a given position.
 */
package com.dorvono.rxlibui.component.pickview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvono.rxlibui.view.wheel.WheelAdapter;
import com.dorvono.rxlibui.view.wheel.WheelView;

import java.util.List;

/**
 * 显示PickerItem列表的滚轮
 */
public class PickerView extends WheelView {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(final List<PickerItem> items) {
        setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return items.size();
            }

            @Override
            public String getItem(int index) {
                return items.get(index).getText();
            }

            @Override
            public int getMaximumLength() {
                // The longest text length over all items is recomputed on every call; an empty
                // list gives 0.
                int max = 0;
                for (PickerItem item : items) {
                    max = Math.max(max, item.getText().length());
                }
                return max;
            }
        });
    }

    public void setSelected(int position) {
        setCurrentItem(position);
    }

    public interface OnPickedListener {
        void onPicked(int reqCode, PickerItem selected);
    }
}
