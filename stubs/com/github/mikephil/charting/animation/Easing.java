// Stand-in for the chart library's easing options (only the one the app names).
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
