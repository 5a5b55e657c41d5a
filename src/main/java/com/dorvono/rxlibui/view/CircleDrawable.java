/*
 * Draws a bitmap clipped to a circle: setData scales the bitmap through a shader to fill a square
 * whose side is twice the radius, and draw paints a circle centred at (radius, radius) with that
 * shader.
 */
package com.dorvono.rxlibui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable{
    private Paint mPaint = new Paint();
    private Bitmap mSrc;
    private int mRadius;
    private Matrix mMatrix = new Matrix();

    public void setData(Bitmap bm, int radius){
        mSrc = bm;
        mRadius = radius;
        // The null bitmap is stored first, so draw skips drawing and the intrinsic sizes report
        // -1.
        if(bm == null) return;
        mPaint.reset();
        mPaint.setAntiAlias(true);

        BitmapShader shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mMatrix.reset();
        // Example: a 100x50 bitmap with radius 40 scales by 0.8 across and 1.6 down to fill an
        // 80x80 square.
        mMatrix.setScale(radius * 2f / bm.getWidth(), radius * 2f / bm.getHeight());
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
    }

    @Override
    public void draw(Canvas canvas) {
        if(mSrc == null) return;
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSrc == null ? -1 : mSrc.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mSrc == null ? -1 : mSrc.getWidth();
    }
}
