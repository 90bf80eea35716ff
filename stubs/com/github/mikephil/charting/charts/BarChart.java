// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): a bar chart drawing each entry as a bar with its value above it and its x label below it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Bars are always laid out inside the chart, one slot per x position. */
    public void setFitBars(boolean enabled) {
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        for (BarDataSet set : getData().getDataSets()) {
            items.add(new LegendItem(set.getColor(0), set.getLabel()));
        }
        return items;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0, valueTextPx = 0;
        for (BarDataSet set : getData().getDataSets()) {
            valueTextPx = Math.max(valueTextPx, dp(set.getValueTextSize()));
            for (BarEntry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }

        RectF plot = new RectF(area);
        boolean leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled();
        if (leftLabels) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            plot.left += Math.max(paint.measureText(format(maxY)), paint.measureText(format(minY))) + dp(4);
        }
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        float xTextPx = dp(xAxis.getTextSize());
        if (xLabels && xAxis.isAtBottom()) {
            plot.bottom -= xTextPx * 1.6f;
        } else if (xLabels) {
            plot.top += xTextPx * 1.6f;
        }
        plot.top += valueTextPx * 1.3f;
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, paint);
        }

        // left axis: five values from the lowest to the highest
        paint.setTextAlign(Paint.Align.RIGHT);
        // The ticks sit at four equal steps of the raw range with no rounding, whereas
        // MPAndroidChart rounds its label steps to even values.
        for (int k = 0; k <= 4 && axisLeft.isEnabled(); k++) {
            float value = minY + (maxY - minY) * k / 4;
            float y = toPixel(value, minY, maxY, plot);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            if (leftLabels) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(dp(axisLeft.getTextSize()));
                canvas.drawText(format(value), plot.left - dp(2), y + paint.getTextSize() / 3, paint);
            }
        }
        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        // The right axis gets only this border line here, with no labels or grid lines, whereas
        // MPAndroidChart labels an enabled right axis as it does the left.
        if (axisRight.isEnabled()) {
            canvas.drawLine(plot.right, plot.top, plot.right, plot.bottom, paint);
        }
        if (xAxis.isEnabled()) {
            float y = xAxis.isAtBottom() ? plot.bottom : plot.top;
            canvas.drawLine(plot.left, y, plot.right, y, paint);
        }

        // the bars, each with its value above it and its x label
        float slot = plot.width() / ((int) (maxX - minX) + 1);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : getData().getDataSets()) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float cx = plot.left + (e.getX() - minX + 0.5f) * slot;
                float top = toPixel(Math.max(e.getY(), 0), minY, maxY, plot);
                float bottom = toPixel(Math.min(e.getY(), 0), minY, maxY, plot);
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - slot * 0.425f, top, cx + slot * 0.425f, bottom, paint);

                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(format(e.getY()), cx, top - dp(2), paint);

                // A label is drawn under every entry, again for each data set that shares an x,
                // whereas MPAndroidChart labels the x axis at its own computed steps, independent
                // of the entries.
                if (xLabels) {
                    String label = xAxis.getValueFormatter() != null
                            ? xAxis.getValueFormatter().getFormattedValue(e.getX()) : format(e.getX());
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(xTextPx);
                    float y = xAxis.isAtBottom() ? plot.bottom + xTextPx * 1.2f : area.top + xTextPx;
                    canvas.drawText(label, cx, y, paint);
                }
            }
        }
    }

    private static float toPixel(float value, float minY, float maxY, RectF plot) {
        return plot.bottom - (value - minY) / (maxY - minY) * plot.height();
    }
}
