package c.b.a.a.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import c.b.a.a.d.g;
import c.b.a.a.f.b_2;
import c.b.a.a.j.c_2;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Stand-in for the chart's marker view: inflates its layout; a(entry, highlight) lays it out
 * again for new content.
 */
public class l extends RelativeLayout {
    public LineChart chart;

    public l(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void a(g entry, b_2 highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public c_2 getOffset() {
        return new c_2(0, 0);
    }

    public void setChartView(LineChart chart) {
        this.chart = chart;
    }
}
