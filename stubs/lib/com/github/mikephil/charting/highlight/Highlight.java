package com.github.mikephil.charting.highlight;

/**
 * Stand-in for a chart highlight: the highlighted point's coordinates.
 */
public class Highlight {
    public final float x, y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
