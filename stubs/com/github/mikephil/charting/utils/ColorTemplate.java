// Stand-in for the chart library's colour palettes (the ones the app names; colours chosen here).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /**
     * The palette colours in this stub differ from the chart library's own values, so slices will
     * not look as they do with the library.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(170, 220, 160), Color.rgb(250, 230, 140), Color.rgb(250, 190, 130), Color.rgb(150, 200, 240), Color.rgb(240, 150, 150)};
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 110), Color.rgb(250, 150, 40), Color.rgb(250, 210, 40), Color.rgb(100, 190, 90), Color.rgb(60, 140, 220)};
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 50, 50), Color.rgb(240, 170, 20), Color.rgb(50, 150, 80), Color.rgb(40, 100, 180), Color.rgb(130, 60, 160)};
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(210, 240, 235), Color.rgb(150, 215, 205), Color.rgb(110, 180, 175), Color.rgb(60, 130, 130), Color.rgb(30, 90, 95)};
    public static final int[] PASTEL_COLORS = {
            Color.rgb(200, 180, 220), Color.rgb(180, 210, 230), Color.rgb(240, 200, 210), Color.rgb(210, 230, 190), Color.rgb(245, 225, 180)};

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
