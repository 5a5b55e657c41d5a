/*
 * Builder over a single GradientDrawable. Each setter converts dp to pixels through AbScreenUtil,
 * or resolves a color resource with the given context, then changes the drawable and returns this
 * for chaining. build returns that same drawable instance, so setters called after build still
 * change it.
 */
package com.dorvono.dorvono.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * 代码生成背景（圆角、描边、填充色），尺寸单位 dp，颜色传 R.color 资源
 */
public class AbDrawableUtil {
    private final Context mContext;
    private final GradientDrawable mDrawable = new GradientDrawable();

    public AbDrawableUtil(Context context) {
        mContext = context;
    }

    public AbDrawableUtil setShape(int shape) {
        mDrawable.setShape(shape);
        return this;
    }

    public AbDrawableUtil setCornerRadii(float radiusDp) {
        // Gives all four corners the same radius.
        mDrawable.setCornerRadius(AbScreenUtil.dip2px(radiusDp));
        return this;
    }

    public AbDrawableUtil setStroke(int widthDp, @ColorRes int colorRes) {
        // The width is rounded to whole pixels using display metrics from BaseLibConfig's context,
        // so BaseLibConfig must be initialized first.
        mDrawable.setStroke(AbScreenUtil.dip2px(widthDp), ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public AbDrawableUtil setBackgroundColor(@ColorRes int colorRes) {
        mDrawable.setColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public AbDrawableUtil setAlpha(int alpha) {
        // Drawable alpha runs from 0 (transparent) to 255 (opaque).
        mDrawable.setAlpha(alpha);
        return this;
    }

    public GradientDrawable build() {
        return mDrawable;
    }
}
