// Stand-in for MPAndroidChart 3.0.x LineDataSet: holds its entries, label, formatter and style settings.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * The real Mode also has LINEAR (the default), STEPPED and HORIZONTAL_BEZIER.
     */
    public enum Mode { CUBIC_BEZIER }

    private List<Entry> values;
    private final String label;
    private Mode mode;
    private IValueFormatter valueFormatter;
    private Drawable fillDrawable;
    private DashPathEffect formLineDashEffect;
    private boolean drawIcons, drawCircleHole, drawFilled;
    private int color, circleColor, valueTextColor, fillAlpha, fillColor;
    private float lineWidth, circleRadius, valueTextSize, formLineWidth, formSize;

    public LineDataSet(List<Entry> values, String label) { this.values = values; this.label = label; }

    public void setValues(List<Entry> values) { this.values = values; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    public void setColor(int color) { this.color = color; }
    public void setCircleColor(int color) { circleColor = color; }
    /**
     * The real one clamps the width to 0.2 to 10 and converts dp to pixels; here it is stored raw.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    /**
     * The real one ignores radii below 1 and converts dp to pixels.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public void setFillDrawable(Drawable drawable) { fillDrawable = drawable; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setFillColor(int color) { fillColor = color; }
    public void setFormLineWidth(float width) { formLineWidth = width; }
    public void setFormLineDashEffect(DashPathEffect effect) { formLineDashEffect = effect; }
    public void setFormSize(float size) { formSize = size; }
}
