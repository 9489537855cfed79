package com.github.mikephil.charting.utils;

/**
 * Stand-in for the chart's point: an offset in pixels.
 */
public class MPPointF {
    public final float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
