// Stand-in for MPAndroidChart 3.0.x AxisBase: keeps range, grid settings and the value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float axisMinimum, axisMaximum, granularity;
    private boolean drawGridLines = true, drawAxisLine = true, limitLinesBehindData;
    private int gridColor;

    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * The real setters also mark the bound as custom, so the axis stops auto-ranging; here only
     * the value is kept.
     */
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setGridColor(int color) { gridColor = color; }
    public void setDrawLimitLinesBehindData(boolean enabled) { limitLinesBehindData = enabled; }
}
