// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): the data of a bar chart.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
