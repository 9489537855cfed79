package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a line data set: p its points, a its line colours, A the fill drawn under the line,
 * j(width) its line width in dp; the other fields hold the styling the app sets.
 */
public class LineDataSet {
    public List<Entry> p;
    public final String label;
    public List<Integer> a = new ArrayList<>();
    public List<Integer> b = new ArrayList<>();
    public List<Integer> F = new ArrayList<>();
    public boolean l = true, k = true, M = true, N = true, D = true;
    public DashPathEffect K, y, j;
    public float n_2, i_2, h;
    public Drawable A;
    public float lineWidth = c.b.a.a.j.g.d(1);
    public float xMin, xMax, yMin, yMax;

    public LineDataSet(List<Entry> values, String label) {
        this.p = values;
        this.label = label;
        a();
    }

    public void j(float width) {
        lineWidth = c.b.a.a.j.g.d(width);
    }

    /** Recomputes the bounds of the points. */
    public void a() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry entry : p) {
            xMin = Math.min(xMin, entry.e);
            xMax = Math.max(xMax, entry.e);
            yMin = Math.min(yMin, entry.b);
            yMax = Math.max(yMax, entry.b);
        }
    }
}
