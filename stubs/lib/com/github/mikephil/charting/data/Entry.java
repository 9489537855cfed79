package com.github.mikephil.charting.data;

/**
 * Stand-in for the chart's entry, a point; c.b.a.a.d.g holds its fields.
 */
public class Entry extends c.b.a.a.d.g {

    public Entry(float x, float y) {
        super(x, y);
    }
}
