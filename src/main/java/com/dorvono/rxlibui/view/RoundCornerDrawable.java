/*
 * Draws a bitmap clipped to a rounded rectangle: setData scales the bitmap through a shader to
 * width by height and builds a clockwise rounded-rect path of that size, which draw fills with the
 * shader.
 */
package com.dorvono.rxlibui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundCornerDrawable extends Drawable{
    private Paint mPaint = new Paint();
    private Bitmap mSrc;
    private Path mPath = new Path();
    private RectF mBounds = new RectF();
    private Matrix mMatrix = new Matrix();

    public void setData(Bitmap bm, float[] radius, int width, int height){
        mSrc = bm;
        // With a null bitmap the previous paint and path are kept, but draw skips.
        if(bm == null) return;
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        BitmapShader shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mMatrix.reset();
        // Example: a 200x100 bitmap drawn at 100x100 scales by 0.5 across and 1.0 down.
        mMatrix.setScale(width  * 1f / bm.getWidth(), height * 1f / bm.getHeight());
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);

        mPath.reset();
        mBounds.set(0, 0, width, height);
        // radius gives x and y radii for each of the four corners, so it needs eight values.
        mPath.addRoundRect(mBounds, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if(mSrc == null) return;
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Reports the bitmap's size, not width and height; setData must first have received a non-null
     * bitmap.
     */
    @Override
    public int getIntrinsicHeight() {
        return mSrc.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mSrc.getWidth();
    }
}
