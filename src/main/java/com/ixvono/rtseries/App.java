/*
 * Holds the app-wide context and locale-aware number and date formats, which onCreate creates. It
 * also drives a single-dataset LineChart. setupChart styles the chart, creates dataset 0 or resets
 * it to one origin point, and attaches a coordinate marker. updateLiveChart then replaces that
 * dataset's entries with a report's points, spread along the cutoff length. setupChart must run
 * first on a chart, and onCreate must run before any static helper.
 */
package com.ixvono.rtseries;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.LocaleList;
import android.util.Log;
import android.widget.TextView;

import app.storage.entity.DataPoint;
import app.storage.entity.Measurement;
import app.storage.entity.Report;
import app.ui.CoordinateMarkerView;
import app.ui.Settings;
import app.device.codes.Unit;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class App extends Application {
    /**
     * Set in onCreate. getAppContext throws NullPointerException if it is called earlier.
     */
    public static App instance;

    /**
     * Shared and mutable. Cutoff.format changes its fraction digits, so formatNumber resets them
     * on every call.
     */
    public static NumberFormat numberFormat;
    public static DateFormat dateFormat, dateTimeFormat;
    public Locale locale;

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The axis labels follow the unit from Settings. The text is black when dark is true and white
     * otherwise.
     */
    public static void setupChart(LineChart chart, TextView chartXLabel, TextView chartYLabel, boolean dark) {
        Unit u = Settings.getInstance().units;

        chartXLabel.setText("X [" + u.symbol + "]");
        chartYLabel.setText("Y [" + u.microSymbol + "]");

        chart.setTouchEnabled(true);
        chart.setPinchZoom(true);

        ArrayList<Entry> values = new ArrayList<>();
        // A single origin point gives the chart something to draw before any measurement arrives.
        values.add(new Entry(0, 0));

        XAxis xAxis = chart.getXAxis();
        xAxis.u = true;

        YAxis leftAxis = chart.getAxisLeft();
        xAxis.mTextColor = dark ? Color.BLACK : Color.WHITE;
        xAxis.mPosition = XAxis.XAxisPosition.BOTTOM;
        leftAxis.mTextColor = dark ? Color.BLACK : Color.WHITE;

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.mEnabled = false;

        // On a chart that already has data, this keeps the existing styling and only swaps the
        // entries back to the placeholder.
        if (chart.getData() != null &&
            chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = chart.getData().getDataSetByIndex(0);
            set1.mEntries = values;
            set1.calcMinMax();

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else  {
            chart.getLegend().mTextColor = dark ? Color.BLACK : Color.WHITE;
            chart.getLegend().mShape = Legend.LegendForm.DEFAULT;
            chart.getLegend().mEnabled = false;

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "CURRENT MEASUREMENT");

            set1.mDrawIcons = false;

            set1.j(3);
            // An interval of 32 on and 0 off leaves no gaps, so the line is drawn solid.
            set1.mDashPathEffect = new DashPathEffect(new float[]{32, 0}, 5);
            set1.mHighlightDashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);
            int lineColor = Color.parseColor("#ffbc04");
            // The lists may be null. Clearing them then adding one colour makes every segment and
            // circle use that single colour.
            if (set1.mColors == null) {
                set1.mColors = new ArrayList<>();
            }
            set1.mColors.clear();
            set1.mColors.add(lineColor);
            int circleColor = Color.parseColor("#787878");
            if (set1.mCircleColors == null) {
                set1.mCircleColors = new ArrayList<>();
            }
            set1.mCircleColors.clear();
            set1.mCircleColors.add(circleColor);
            set1.mValueColors.clear();
            set1.mValueColors.add(dark ? Color.BLACK : Color.WHITE);
            set1.k = false;
            set1.M = false;
            set1.j(1);
            Log.e("LineDataSet", "Circle radius cannot be < 1");
            set1.N = false;
            // Converts 9 dp to pixels for the current screen density.
            set1.mValueTextSize = Utils.convertDpToPixel(9);

            set1.D = false;
            set1.mFormLineWidth = 1f;
            set1.mFormLineDashEffect = new DashPathEffect(new float[] { 10, 5 }, 0f);
            set1.mFormSize = 15f;

            // Fill
            Drawable drawable = ContextCompat.getDrawable(chart.getContext(), R.drawable.fade_blue);
            set1.mFillDrawable = drawable;

            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets


            LineData data = new LineData(dataSets);
            chart.getDescription().mEnabled = false;
            chart.setData(data);
        }


        // Set up marker
        CoordinateMarkerView mv = new CoordinateMarkerView(chart.getContext(), R.layout.marker_view_text);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * Reads dataset 0 with no null check, so the chart must have gone through setupChart. The unit
     * comes from the measurement, not from Settings.
     */
    public static void updateLiveChart(LineChart chart, TextView chartXLabel, TextView chartYLabel, Report report) {
        List<DataPoint> data = report.points;

        Measurement measurement = report.measurement;

        Unit u = measurement.unit;

        chartXLabel.setText("X [" + u.symbol + "]");
        chartYLabel.setText("Y [" + u.microSymbol + "]");


            float x = 0;
            // 500 points spread evenly over the cutoff length
            float x_inc = ((float)measurement.cutoff.value * u.factor) / 500;
            ArrayList<Entry> values = new ArrayList<>();
            for(DataPoint pt : data) {
                // The Y value is scaled by the same factor, so 1.5 µm becomes about 59.06 µin.
                Entry dp = new Entry(x, pt.y * u.factor);
                values.add(dp);

                x += x_inc;
            }

            LineDataSet set1 = chart.getData().getDataSetByIndex(0);
            set1.mEntries = values;
            // Recomputes the bounds so the axes fit the new entries before the chart is notified.
            set1.calcMinMax();

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        chart.setExtraBottomOffset(10);
        chart.setExtraRightOffset(20);
        chart.setExtraTopOffset(20);
        // Forces a redraw with the new data and padding.
        chart.invalidate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Takes the first of the user's preferred locales.
        this.locale = LocaleList.getDefault().get(0);
        numberFormat = NumberFormat.getInstance(locale);
        numberFormat.setMaximumFractionDigits(3);

        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
    }

    /**
     * Resets to three digits because Cutoff.format may have left two.
     */
    public static String formatNumber(double number) {
        numberFormat.setMaximumFractionDigits(3);
        return numberFormat.format(number);
    }

    /**
     * Uses the short date-and-time style of the startup locale.
     */
    public static String formatDate(Date date) {
        return dateTimeFormat.format(date);
    }
}
