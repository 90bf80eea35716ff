// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): the x axis, whose labels name the entries.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;
    private IndexAxisValueFormatter valueFormatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Labels sit above the bars unless set to BOTTOM, as in the library. */
    public boolean isAtBottom() {
        return position == XAxisPosition.BOTTOM;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Labels are drawn once per entry, so the spacing is always one step. */
    public void setGranularity(float granularity) {
    }

    /**
     * Ignored as well; labels always step by one entry.
     */
    public void setGranularityEnabled(boolean enabled) {
    }
}
