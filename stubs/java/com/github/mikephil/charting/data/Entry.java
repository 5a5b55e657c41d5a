// Stand-in for MPAndroidChart 3.0.x Entry: holds the point it is given.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x, y;
    private final Object data;

    public Entry(float x, float y, Object data) { this.x = x; this.y = y; this.data = data; }
}
