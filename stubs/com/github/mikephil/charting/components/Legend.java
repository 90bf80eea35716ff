// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): the legend: a coloured mark and a name for each data set or slice.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    private LegendForm form;
    private LegendVerticalAlignment verticalAlignment;
    private LegendOrientation orientation;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float yOffset = 3f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** Square marks unless set to CIRCLE. */
    public boolean isCircleForm() {
        return form == LegendForm.CIRCLE;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    /** Below the chart unless set to TOP. */
    public boolean isAtTop() {
        return verticalAlignment == LegendVerticalAlignment.TOP;
    }

    /** Entries always start at the left. */
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /** One row of entries unless set to VERTICAL (one line each). */
    public boolean isVertical() {
        return orientation == LegendOrientation.VERTICAL;
    }

    /** The legend is always drawn beside the chart, never over it. */
    public void setDrawInside(boolean drawInside) {
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
