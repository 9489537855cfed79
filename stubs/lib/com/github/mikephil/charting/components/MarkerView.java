package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Stand-in for the chart's marker view: inflates its layout; refreshContent(entry, highlight)
 * lays it out again for new content.
 */
public class MarkerView extends RelativeLayout {
    public LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void refreshContent(Entry entry, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Always returns a new zero offset, while the library returns the offset set through
     * setOffset.
     */
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    public void setChartView(LineChart chart) {
        this.chart = chart;
    }
}
