// Stand-in for MPAndroidChart 3.0.x ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
