// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): a y axis (the chart's left one draws its value labels).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }
}
