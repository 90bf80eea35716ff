// Stand-in for the library MPAndroidChart (com.github.mikephil.charting), written for this project (not the
// library): the base of the charts: a View that keeps the data it is given and draws it plainly, with a legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected static final class LegendItem {
        final int color;
        final String label;

        LegendItem(int color, String label) {
            this.color = color;
            this.label = label;
        }
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private T data;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The values are drawn at once; there is no animation. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** What the legend lists, in order. */
    protected abstract List<LegendItem> getLegendItems();

    /** Draws the data into the given area. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", area.centerX(), area.centerY(), paint);
            return;
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, area);
        }
        drawChart(canvas, area);
    }

    /** Draws the legend at the top or bottom of the area and takes its room out of the area. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<LegendItem> items = new ArrayList<>();
        for (LegendItem item : getLegendItems()) {
            if (item.label != null && !item.label.isEmpty()) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            return;
        }
        float textPx = dp(legend.getTextSize());
        float form = textPx * 0.8f;
        float gap = dp(4);
        float lineHeight = textPx * 1.4f + dp(legend.getYEntrySpace());
        paint.setTextSize(textPx);
        paint.setTextAlign(Paint.Align.LEFT);

        // lay the items out in rows: one each when vertical, else as many as fit
        List<List<LegendItem>> rows = new ArrayList<>();
        float x = 0;
        for (LegendItem item : items) {
            float width = form + gap + paint.measureText(item.label) + dp(legend.getXEntrySpace());
            if (rows.isEmpty() || legend.isVertical() || x + width > area.width()) {
                rows.add(new ArrayList<>());
                x = 0;
            }
            rows.get(rows.size() - 1).add(item);
            x += width;
        }
        float height = rows.size() * lineHeight + dp(legend.getYOffset());
        float y = legend.isAtTop() ? area.top + dp(legend.getYOffset()) : area.bottom - rows.size() * lineHeight;
        for (List<LegendItem> row : rows) {
            float baseline = y + textPx;
            x = area.left;
            for (LegendItem item : row) {
                paint.setColor(item.color);
                float formTop = baseline - textPx / 2 - form / 2;
                if (legend.isCircleForm()) {
                    canvas.drawCircle(x + form / 2, formTop + form / 2, form / 2, paint);
                } else {
                    canvas.drawRect(x, formTop, x + form, formTop + form, paint);
                }
                paint.setColor(legend.getTextColor());
                canvas.drawText(item.label, x + form + gap, baseline, paint);
                x += form + gap + paint.measureText(item.label) + dp(legend.getXEntrySpace());
            }
            y += lineHeight;
        }
        if (legend.isAtTop()) {
            area.top += height + gap;
        } else {
            area.bottom -= height + gap;
        }
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A value as text: whole numbers without decimals, others with two. */
    protected static String format(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.2f", value);
    }
}
