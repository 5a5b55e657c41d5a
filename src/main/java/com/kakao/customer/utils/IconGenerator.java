/*
 * Renders a view into a bitmap for use as a map marker icon. A content view sits inside a
 * FrameLayout container, and a TextView with id R.id.text inside it becomes the label. makeIcon
 * sets the label text, measures the container unconstrained, lays it out at its measured size and
 * draws it onto a new ARGB bitmap. setContentView has to run before makeIcon for a label to
 * appear.
 */
package com.kakao.customer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.topsales.customer.R;

/**
 * 地图气泡图标生成：把内容View画成Bitmap
 */
public class IconGenerator {
    private final Context mContext;
    private final FrameLayout mContainer;
    private TextView mTextView;

    public IconGenerator(Context context) {
        mContext = context;
        mContainer = new FrameLayout(context);
    }

    public void setContentView(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view);
        View text = view.findViewById(R.id.text);
        // Without a TextView under that id, the text and style calls are ignored.
        mTextView = text instanceof TextView ? (TextView) text : null;
    }

    public void setTextAppearance(int style) {
        if (mTextView != null) {
            mTextView.setTextAppearance(mContext, style);
        }
    }

    public void setBackground(Drawable background) {
        mContainer.setBackgroundDrawable(background);
    }

    /**
     * 名称与数量两行显示
     */
    public Bitmap makeIcon(String name, int count) {
        return makeIcon(name + "\n" + count);
    }

    public Bitmap makeIcon(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContainer.measure(spec, spec);
        // Clamped to 1 because Bitmap.createBitmap rejects a zero width or height, which an empty
        // container would measure.
        int width = Math.max(1, mContainer.getMeasuredWidth());
        int height = Math.max(1, mContainer.getMeasuredHeight());
        mContainer.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mContainer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
