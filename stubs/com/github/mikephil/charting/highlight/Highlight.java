// Stand-in for the chart library's highlight of a picked slice; the app only passes it on or clears it.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
