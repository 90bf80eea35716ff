// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): a pie chart drawing each entry as a slice with its value (and name) on it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean drawCenterText = true;
    private CharSequence centerText;
    private float centerTextSize = 12f;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    /**
     * This only sets where drawing starts: nothing here turns the pie by touch, while
     * MPAndroidChart lets the user rotate it by default.
     */
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
        invalidate();
    }

    /** The centre text is drawn on one line, so its box size does not matter. */
    public void setCenterTextRadiusPercent(float percent) {
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    @Override
    protected List<LegendItem> getLegendItems() {
        List<LegendItem> items = new ArrayList<>();
        PieDataSet set = getData().getDataSet();
        for (int i = 0; i < set.getEntries().size(); i++) {
            items.add(new LegendItem(set.getColor(i), set.getEntries().get(i).getLabel()));
        }
        return items;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieDataSet set = getData().getDataSet();
        float total = 0;
        for (PieEntry e : set.getEntries()) {
            total += Math.abs(e.getValue());
        }
        float radius = Math.min(area.width(), area.height()) / 2 * 0.95f;
        if (total == 0 || radius <= 0) {
            return;
        }
        float cx = area.centerX(), cy = area.centerY();
        float hole = radius * holeRadius / 100;
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        RectF inner = new RectF(cx - hole, cy - hole, cx + hole, cy + hole);

        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        List<PieEntry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f;
            Path slice = new Path();
            if (hole > 0) {
                slice.arcTo(outer, angle, sweep);
                slice.arcTo(inner, angle + sweep, -sweep);
            } else {
                slice.moveTo(cx, cy);
                slice.arcTo(outer, angle, sweep);
            }
            slice.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawPath(slice, paint);
            // Slice space is imitated with a white outline over the slice edges, whereas
            // MPAndroidChart leaves real gaps between slices that show what lies behind.
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getSliceSpace()));
                paint.setColor(Color.WHITE);
                canvas.drawPath(slice, paint);
                paint.setStyle(Paint.Style.FILL);
            }

            double middle = Math.toRadians(angle + sweep / 2);
            float r = hole > 0 ? (radius + hole) / 2 : radius * 0.65f;
            float tx = cx + (float) (r * Math.cos(middle));
            float ty = cy + (float) (r * Math.sin(middle));
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(dp(set.getValueTextSize()));
            canvas.drawText(format(e.getValue()), tx, ty, paint);
            if (drawEntryLabels && e.getLabel() != null) {
                canvas.drawText(e.getLabel(), tx, ty + paint.getTextSize() * 1.1f, paint);
            }
            angle += sweep;
        }

        // No half-transparent ring is drawn around the hole, unlike MPAndroidChart, which by
        // default draws one slightly wider than the hole.
        if (hole > 0 && Color.alpha(holeColor) > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(centerTextSize));
            canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3, paint);
        }
    }
}
