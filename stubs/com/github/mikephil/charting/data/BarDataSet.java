// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): the bars of one series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Only the left axis draws values, so every data set follows it. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    /** The drawn chart never highlights a touched bar. */
    public void setHighlightEnabled(boolean enabled) {
    }
}
