package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a line data set: mEntries its points, mColors its line colours, mFillDrawable the fill
 * drawn under the line, j(width) its line width in dp; the other fields hold the styling the app sets.
 */
public class LineDataSet {
    public List<Entry> mEntries;
    public final String label;
    public List<Integer> mColors = new ArrayList<>();
    public List<Integer> mValueColors = new ArrayList<>();
    public List<Integer> mCircleColors = new ArrayList<>();
    public boolean mDrawIcons = true, k = true, M = true, N = true, D = true;
    public DashPathEffect mDashPathEffect, mHighlightDashPathEffect, mFormLineDashEffect;
    public float mValueTextSize, mFormLineWidth, mFormSize;
    public Drawable mFillDrawable;
    public float lineWidth = Utils.convertDpToPixel(1);
    public float xMin, xMax, yMin, yMax;

    public LineDataSet(List<Entry> values, String label) {
        this.mEntries = values;
        this.label = label;
        calcMinMax();
    }

    public void j(float width) {
        lineWidth = Utils.convertDpToPixel(width);
    }

    /** Recomputes the bounds of the points. */
    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry entry : mEntries) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
    }
}
