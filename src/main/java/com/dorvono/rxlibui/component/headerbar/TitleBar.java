/*
 * A header bar view that inflates its own layout into itself, holds references to a left area, a
 * title and two right-side text views, and offers setters that return this so calls can be
 * chained. If attributes set no background, a default color resource is applied. Clicking the left
 * area finishes the hosting activity by default; callers can replace that through getLeftLayout.
 * The height is forced to a fixed dimension unless the parent measures it exactly.
 */
package com.dorvono.rxlibui.component.headerbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.baseplatform.R;

/**
 * 布局内的标题栏：左侧返回，中间标题，右侧两个按钮
 */
public class TitleBar extends RelativeLayout {
    private LinearLayout leftLayout;
    private TextView leftTv;
    private TextView titleTv;
    private TextView rightFirstTv;
    private TextView rightSecondTv;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views directly to the bar, so the
        // findViewById calls below can only run after this line.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this);
        // This check runs after super has applied the attributes, so a background given in XML is
        // kept.
        if (getBackground() == null) {
            setBackgroundResource(R.color.sys_blue);
        }
        leftLayout = (LinearLayout) findViewById(R.id.tb_left_layout);
        leftTv = (TextView) findViewById(R.id.tb_left_txt);
        titleTv = (TextView) findViewById(R.id.tb_title_txt);
        rightFirstTv = (TextView) findViewById(R.id.tb_right_first_txt);
        rightSecondTv = (TextView) findViewById(R.id.tb_right_second_txt);
        // 默认点击左侧返回
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished only when the bar was created with an Activity context;
                // with any other context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 布局未给出确切高度时，用标题栏高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Under wrap_content (AT_MOST) or UNSPECIFIED the height becomes exactly
            // title_bar_height pixels; a height that arrives as EXACTLY is kept as it is.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.title_bar_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TitleBar setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public TitleBar setTitle(int resId) {
        titleTv.setText(resId);
        return this;
    }

    public TitleBar setTitleImage(int resId) {
        return setTitleImage(ContextCompat.getDrawable(getContext(), resId));
    }

    public TitleBar setTitleImage(Drawable drawable) {
        // The image goes to the right of the title text at its intrinsic size, and passing null
        // removes it.
        titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    public TitleBar setLeftImage(Drawable drawable) {
        // The drawable sits to the left of the left text and does not clear that text.
        leftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBar setLeftTxt(String txt) {
        leftTv.setText(txt);
        return this;
    }

    public TitleBar setLeftTxt(int resId) {
        leftTv.setText(resId);
        return this;
    }

    public TitleBar setRightFirstTxt(String txt) {
        rightFirstTv.setText(txt);
        return this;
    }

    public TitleBar setRightFirstTxt(int resId) {
        rightFirstTv.setText(resId);
        return this;
    }

    public TitleBar setRightFirstImage(int resId) {
        // Each right button shows its icon on the left side of its text, and setting an icon
        // leaves any existing text in place.
        rightFirstTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId), null, null, null);
        return this;
    }

    public TitleBar setRightSecondImage(int resId) {
        rightSecondTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), resId), null, null, null);
        return this;
    }

    public TextView getTitleTextView() {
        return titleTv;
    }

    public TextView getLeftTextView() {
        return leftTv;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public TextView getRightFirstTextView() {
        return rightFirstTv;
    }

    public TextView getRightSecondTextView() {
        return rightSecondTv;
    }
}
