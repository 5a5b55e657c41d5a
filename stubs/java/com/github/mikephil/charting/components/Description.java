// Stand-in for MPAndroidChart 3.0.x Description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
