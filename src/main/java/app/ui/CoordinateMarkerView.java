package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

/**
 for highlight events
 */
public class CoordinateMarkerView extends MarkerView {

    public TextView contentView;

    /**
     * The layout passed in must contain R.id.tvContent.
     */
    public CoordinateMarkerView (Context context, int layoutResource) {
        super(context, layoutResource);

        contentView = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {

        // Shows both coordinates of the highlighted entry.
        float xUnit = entry.getX();
        float yUnit = entry.getY();

        contentView.setText(new StringBuilder("X: ").append(App.formatNumber(xUnit))
                .append(" | Y: ").append(App.formatNumber(yUnit))
                .toString());

        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // centers the marker horizontally above the selected point
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
