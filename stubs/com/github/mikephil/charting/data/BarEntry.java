// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): one bar: its x position and its value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
