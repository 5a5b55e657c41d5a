/*
 * Draws the view's drawable with its own radius for each corner. The constructor reads four pixel
 * radii from the ShapeImageView styled attributes. On every draw, onDraw turns the current
 * drawable into a bitmap through getBitmap. It then hands that bitmap, the radii and the view size
 * to a RoundCornerDrawable, which paints the canvas.
 */
package com.dorvono.rxlibui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.kakao.baseplatform.R;

public class RoundImageView extends AppCompatImageView {

    private RoundCornerDrawable mDrawable;

    private int mLeftTopRadius;     //左上角半径
    private int mLeftBottomRadius;  //左下角半径
    private int mRightTopRadius;    //右上角半径
    private int mRightBottomRadius; //右下角半径

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);
        // Each radius missing from the layout falls back to 0 dip, which converts to 0 pixels at
        // any density.
        mLeftTopRadius = attributes.getDimensionPixelSize(R.styleable.ShapeImageView_leftTopRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        mLeftBottomRadius = attributes.getDimensionPixelSize(R.styleable.ShapeImageView_leftBottomRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        mRightTopRadius = attributes.getDimensionPixelSize(R.styleable.ShapeImageView_rightTopRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        mRightBottomRadius = attributes.getDimensionPixelSize(R.styleable.ShapeImageView_rightBottomRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
        // Recycled only after all four reads, because a recycled TypedArray must not be read.
        attributes.recycle();
        mDrawable = new RoundCornerDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The array gives each corner's radius twice, clockwise from top-left: top-left,
        // top-right, bottom-right, bottom-left. super.onDraw is not called, so mDrawable alone
        // paints the content.
        mDrawable.setData(getBitmap(getDrawable()), new float[]{
                mLeftTopRadius, mLeftTopRadius,
                mRightTopRadius, mRightTopRadius,
                mRightBottomRadius, mRightBottomRadius,
                mLeftBottomRadius, mLeftBottomRadius
        }, getWidth(), getHeight());
        mDrawable.draw(canvas);
    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is rendered into a new ARGB_8888
     * bitmap of its intrinsic size on every call. A null drawable, or an intrinsic size such as -1
     * that makes createBitmap throw, ends in the catch and returns null.
     */
    private Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            } else {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(w, h,
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
        } catch (Exception ex) {
            bitmap = null;
        }
        return bitmap;
    }
}
