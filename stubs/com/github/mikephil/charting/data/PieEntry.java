// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): one slice: its value and its name.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
