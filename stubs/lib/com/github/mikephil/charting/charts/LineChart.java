/*
 * Draws only the first data set, as one line over its fill and scaled to the view, and skips
 * drawing below two points. Unlike the library it draws no axes, grid, legend, description or
 * marker, and touch and pinch zoom are only stored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;


import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Stand-in for MPAndroidChart's line chart (a renderer, so not rebuilt): keeps the data it is
 * given and draws its first data set as a line over its fill, scaled to the view.
 */
public class LineChart extends View {
    public final XAxis xAxis = new XAxis();
    public final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    public final Legend legend = new Legend();
    public final Description description = new Description();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LineData data;
    public MarkerView marker;
    public boolean touchEnabled, pinchZoom;
    public float extraBottom, extraRight, extraTop;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** The data changed: draw again. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0 || data.getDataSetByIndex(0).mEntries.size() < 2) {
            return;
        }
        LineDataSet set = data.getDataSetByIndex(0);
        float left = 8, top = extraTop, width = getWidth() - left - extraRight, bottom = getHeight() - extraBottom;
        float xRange = Math.max(set.xMax - set.xMin, 1e-6f), yRange = Math.max(set.yMax - set.yMin, 1e-6f);
        Path line = new Path();
        for (Entry entry : set.mEntries) {
            float x = left + (entry.getX() - set.xMin) / xRange * width;
            float y = bottom - (entry.getY() - set.yMin) / yRange * (bottom - top);
            if (line.isEmpty()) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.mFillDrawable != null) {
            canvas.save();
            Path fill = new Path(line);
            fill.lineTo(left + width, bottom);
            fill.lineTo(left, bottom);
            fill.close();
            canvas.clipPath(fill);
            set.mFillDrawable.setBounds((int) left, (int) top, (int) (left + width), (int) bottom);
            set.mFillDrawable.draw(canvas);
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.lineWidth);
        // With no colours the line is black, while the library's data sets start with a default
        // colour.
        paint.setColor(set.mColors.isEmpty() ? 0xff000000 : set.mColors.get(0));
        canvas.drawPath(line, paint);
    }
}
