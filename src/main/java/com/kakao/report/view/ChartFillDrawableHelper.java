/*
 * Builds a two-colour GradientDrawable for chart fills from a single ARGB colour. The start colour
 * gets alpha 40 and the end colour alpha 5, so the fill fades from faint to almost transparent
 * along the drawable's default top-to-bottom orientation.
 */
package com.kakao.report.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.RequiresApi;

public class ChartFillDrawableHelper {

    @RequiresApi
    public static Drawable getFillDrawable(int colorId){
        int alpha40 = 40;
        int alpha5 = 5;

        GradientDrawable drawable = new GradientDrawable();
        int[] colors = new int[2];

        colors[0] = alphaColor(colorId, alpha40);
        colors[1] = alphaColor(colorId, alpha5);

        drawable.setColors(colors);

        return drawable;
    }

    /**
     * 将color的alpha值转为alphaTo
     */
    public static int alphaColor(int color, int alphaTo){
        // Because & binds tighter than |, this keeps the RGB bytes and ORs in the new alpha. For
        // example, 0xFF2187D2 with alphaTo 40 becomes 0x282187D2.
        color = color & 0x00ffffff | (alphaTo << 24);
        return color;
    }
}
