// Stand-in for the chart library's pie chart view: draws the slices of its PieData as arcs sized by value,
// value texts, entry labels, the centre text and a legend below. Style-only setters just store their values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;
    private CharSequence centerText;
    private Typeface centerTextTypeface, entryLabelTypeface;
    private boolean usePercentValues, drawHoleEnabled = true, drawCenterText = true, rotationEnabled = true,
            highlightPerTapEnabled = true, drawEntryLabels = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100,
            entryLabelColor = Color.WHITE;
    private float holeRadius = 50f, transparentCircleRadius = 55f, centerTextSize = 12f, rotationAngle = 270f,
            entryLabelTextSize = 13f, dragDecelerationFrictionCoef = 0.9f;
    private float[] extraOffsets = new float[4];

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The legend is always one row per entry under the pie, whatever its position or word-wrap
     * settings, while the library lays it out by those settings.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float density = getResources().getDisplayMetrics().density;
        float legendLine = legend.getTextSize() * density * 1.6f;
        float left = extraOffsets[0] * density, top = extraOffsets[1] * density;
        float right = getWidth() - extraOffsets[2] * density;
        float bottom = getHeight() - extraOffsets[3] * density - legendLine * entries.size();
        float centerX = (left + right) / 2, centerY = (top + bottom) / 2;
        float radius = Math.min(right - left, bottom - top) / 2;
        float total = total();
        if (radius <= 0 || total <= 0) return;

        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getY() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float x = centerX + (float) Math.cos(middle) * radius * 0.7f;
            float y = centerY + (float) Math.sin(middle) * radius * 0.7f;
            float value = usePercentValues ? entry.getY() / total * 100f : entry.getY();
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setTypeface(null);
            canvas.drawText(set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(value)
                    : String.valueOf(value), x, y, paint);
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                paint.setTypeface(entryLabelTypeface);
                canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (drawHoleEnabled) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(centerTextSize * density);
            textPaint.setTypeface(centerTextTypeface);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, (int) radius)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(centerX - radius / 2, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTypeface(null);
        float box = paint.getTextSize();
        for (int i = 0; i < entries.size(); i++) {
            float y = bottom + legendLine * (i + 1);
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, y - box, left + box, y, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(String.valueOf(entries.get(i).getLabel()), left + box * 1.5f, y, paint);
        }
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) total += entry.getY();
        return total;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Highlights are stored but never drawn, so no slice is pulled out as the library does for
     * selected slices.
     */
    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights;
        invalidate();
    }

    /**
     * The listener is stored but never called, because this view handles no touches; the library
     * calls it when a slice or empty space is tapped.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * This only redraws at once; the library animates the slices in over the given duration with
     * that easing.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    /**
     * The description is never drawn here, whereas the library draws its text on the chart while
     * it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    /**
     * Friction, and rotation below, are stored only; this chart cannot be spun by dragging as the
     * library's can.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setCenterText(CharSequence centerText) {
        this.centerText = centerText;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean drawEntryLabels) {
        this.drawEntryLabels = drawEntryLabels;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }
}
