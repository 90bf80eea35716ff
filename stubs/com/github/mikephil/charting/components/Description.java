// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): the chart's description; it has no text here, so only its switch is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
