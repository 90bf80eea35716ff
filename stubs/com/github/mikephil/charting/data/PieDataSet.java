// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float space) {
        // Not clamped, unlike the library's 0 to 20 dp.
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
