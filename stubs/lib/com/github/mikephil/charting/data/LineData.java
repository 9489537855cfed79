package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart's data: c() counts the data sets, b(i) returns one, a() recomputes them.
 */
public class LineData {
    public final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int c() {
        return dataSets.size();
    }

    public LineDataSet b(int index) {
        return dataSets.get(index);
    }

    public void a() {
        dataSets.forEach(LineDataSet::a);
    }
}
