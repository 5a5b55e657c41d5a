// Stand-in for MPAndroidChart 3.0.x Utils: text measuring done with the given Paint.
package com.github.mikephil.charting.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {
    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }
}
