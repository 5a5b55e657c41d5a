/*
 * A two-choice selector made of two text views added to this layout, with the left item selected
 * on creation. The labels come from the trLeftText and trRightText attributes and fall back to
 * string resources. A click on either item first restyles both items and records the index through
 * select, and then notifies the optional listener, so getCurrentSelect already reports the new
 * side inside the callback. Calling setLeftSelect or setRightSelect from code restyles the items
 * without notifying anyone.
 */
package com.dorvono.rxlibui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;

/**
 * 左右两项单选(如 男/女),默认选中左边
 */
public class ToggleRadioView extends LinearLayout {
    private final TextView tv_left;
    private final TextView tv_right;
    /**
     * 0 means left and 1 means right; only select writes it.
     */
    private int mCurrentSelect;
    private OnItemClick mOnItemClick;

    public ToggleRadioView(Context context) {
        this(context, null);
    }

    public ToggleRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleRadioView);
        String left = a.getString(R.styleable.ToggleRadioView_trLeftText);
        String right = a.getString(R.styleable.ToggleRadioView_trRightText);
        a.recycle();
        tv_left = addItem(left == null ? context.getString(R.string.man) : left);
        tv_right = addItem(right == null ? context.getString(R.string.women) : right);
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeftSelect();
                if (mOnItemClick != null) {
                    mOnItemClick.onLeftClick();
                }
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightSelect();
                if (mOnItemClick != null) {
                    mOnItemClick.onRightClick();
                }
            }
        });
        // Sets the default left selection. This goes through select only, so no listener is
        // called.
        setLeftSelect();
    }

    private TextView addItem(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // The padding unit is 6dp in pixels. For example, at density 2.0 p is 12, which gives 36px
        // horizontal and 12px vertical padding.
        int p = (int) (6 * getResources().getDisplayMetrics().density);
        tv.setPadding(p * 3, p, p * 3, p);
        addView(tv);
        return tv;
    }

    public void setLeftSelect() {
        select(0);
    }

    public void setRightSelect() {
        select(1);
    }

    /**
     * Repaints both items on every call. The selected one gets the sys_blue background and white
     * text, and the other gets a light grey background and grey text.
     */
    private void select(int index) {
        mCurrentSelect = index;
        int blue = getResources().getColor(R.color.sys_blue);
        tv_left.setBackgroundColor(index == 0 ? blue : 0xFFF0F0F0);
        tv_left.setTextColor(index == 0 ? 0xFFFFFFFF : 0xFF666666);
        tv_right.setBackgroundColor(index == 1 ? blue : 0xFFF0F0F0);
        tv_right.setTextColor(index == 1 ? 0xFFFFFFFF : 0xFF666666);
    }

    /**
     * @return 0 左边, 1 右边
     */
    public int getCurrentSelect() {
        return mCurrentSelect;
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onLeftClick();

        void onRightClick();
    }
}
