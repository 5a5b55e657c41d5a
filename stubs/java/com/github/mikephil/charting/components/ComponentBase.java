// Stand-in for MPAndroidChart 3.0.x ComponentBase: keeps the settings it is given.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize, xOffset;
    private int textColor;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setTextSize(float size) { textSize = size; }
    public void setTextColor(int color) { textColor = color; }
    public void setXOffset(float offset) { xOffset = offset; }
}
