package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for the chart's data: getDataSetCount() counts the data sets,
 * getDataSetByIndex(i) returns one, notifyDataChanged() recomputes them.
 */
public class LineData {
    public final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void notifyDataChanged() {
        dataSets.forEach(LineDataSet::calcMinMax);
    }
}
