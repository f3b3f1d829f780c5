// Stand-in for the chart library's legend settings; PieChart draws it below the chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private boolean wordWrapEnabled;

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    /**
     * The position and word wrap are stored only, since PieChart always draws entries below the
     * pie, one per row.
     */
    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setWordWrapEnabled(boolean wordWrapEnabled) {
        this.wordWrapEnabled = wordWrapEnabled;
    }
}
