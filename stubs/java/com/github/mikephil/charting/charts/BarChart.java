// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart, served only by JitPack, not by any
// registry here): a View that holds its BarData and axis settings and draws plain bars, the bar values (through
// the data's ValueFormatter) and the axis labels (through the axes' formatters). No touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class BarChart extends View {
    private BarData data;
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    /**
     * Only stored, never read by onDraw, so no grid background is painted, unlike MPAndroidChart,
     * which fills the chart's content area when it is enabled.
     */
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp(1));
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** No animation: the bars are drawn at full height at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public Description getDescription() {
        return description;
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

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isDrawGridBackgroundEnabled() {
        return drawGridBackground;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextSize(sp(data == null ? 9f : data.getValueTextSize()));
        float textHeight = textPaint.getFontSpacing();
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        // Ranges: y from the axis minimum (or the data's, at most 0) to the highest bar; x one slot per unit.
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        // The range stops at the highest bar, with no free space above it, unlike MPAndroidChart,
        // whose y axis by default leaves a share of the range empty above the highest value.
        float yMax = Math.max(data.getYMax(), yMin + 1f);
        float xMin = data.getXMin() - 0.5f;
        float xMax = data.getXMax() + 0.5f;

        float left = getPaddingLeft() + (axisLeft.isEnabled() ? textPaint.measureText(axisLeft.getFormattedLabel(yMax)) + dp(6) : dp(4));
        float right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? textPaint.measureText(axisRight.getFormattedLabel(yMax)) + dp(6) : dp(4));
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + textHeight + (xAxis.isEnabled() && !xBottom ? textHeight : 0);
        float bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() && xBottom ? textHeight + dp(2) : dp(2))
                - (description.isEnabled() && !description.getText().isEmpty() ? textHeight : 0);
        if (right <= left || bottom <= top) return;

        float xScale = (right - left) / (xMax - xMin);
        float yScale = (bottom - top) / (yMax - yMin);

        // y axis labels at the bottom, middle and top
        for (int side = 0; side < 2; side++) {
            YAxis axis = side == 0 ? axisLeft : axisRight;
            if (!axis.isEnabled()) continue;
            textPaint.setTextAlign(side == 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = side == 0 ? left - dp(3) : right + dp(3);
            // Always three labels, at the minimum, the midpoint and the maximum, unlike
            // MPAndroidChart, which chooses the label count and rounded intervals itself.
            for (int i = 0; i <= 2; i++) {
                float value = yMin + (yMax - yMin) * i / 2f;
                float y = bottom - (value - yMin) * yScale;
                canvas.drawText(axis.getFormattedLabel(value), x, y + textHeight / 3f, textPaint);
                if (axis.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, linePaint);
            }
        }
        canvas.drawLine(left, bottom, right, bottom, linePaint);

        ValueFormatter valueFormatter = data.getValueFormatter();
        DecimalFormat plain = new DecimalFormat("###,###,##0.#");
        float halfBar = data.getBarWidth() * xScale / 2f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int setIndex = 0; setIndex < data.getDataSetCount(); setIndex++) {
            IBarDataSet set = data.getDataSetByIndex(setIndex);
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float cx = left + (entry.getX() - xMin) * xScale;
                // Bars rise from the bottom of the range, not from zero: with yMin at -5, an entry
                // of 0 still gets five units of height, unlike MPAndroidChart, which draws each
                // bar between zero and its value.
                float barTop = bottom - (Math.max(entry.getY(), yMin) - yMin) * yScale;
                if (drawBarShadow) {
                    barPaint.setAlpha(40);
                    canvas.drawRect(cx - halfBar, top, cx + halfBar, bottom, barPaint);
                    barPaint.setAlpha(255);
                }
                canvas.drawRect(cx - halfBar, barTop, cx + halfBar, bottom, barPaint);

                String label = valueFormatter != null
                        ? valueFormatter.getFormattedValue(entry.getY(), entry, setIndex, viewPortHandler)
                        : plain.format(entry.getY());
                float labelY = drawValueAboveBar ? barTop - dp(2) : barTop + textHeight;
                canvas.drawText(label, cx, labelY, textPaint);

                if (xAxis.isEnabled()) {
                    float xLabelY = xBottom ? bottom + textHeight : top - dp(2) - (drawValueAboveBar ? textHeight : 0);
                    // One x label per entry, at that entry's x, and drawn again for every data
                    // set, unlike MPAndroidChart, which places axis labels by its own label count
                    // and granularity.
                    canvas.drawText(xAxis.getFormattedLabel(entry.getX()), cx, xLabelY, textPaint);
                }
            }
        }

        if (description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), right, getHeight() - getPaddingBottom() - dp(2), textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
