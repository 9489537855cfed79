package app.ui;

import android.content.Context;
import android.widget.TextView;

import c.b.a.a.c.l;
import c.b.a.a.d.g;
import c.b.a.a.f.b_2;
import c.b.a.a.j.c_2;

import com.ixvono.rtseries.App;
import com.ixvono.rtseries.R;

/**
 for highlight events
 */
public class CoordinateMarkerView extends l {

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
    public void a(g entry, b_2 highlight) {

        // Shows both coordinates of the highlighted entry.
        float xUnit = entry.e;
        float yUnit = entry.b;

        contentView.setText(new StringBuilder("X: ").append(App.formatNumber(xUnit))
                .append(" | Y: ").append(App.formatNumber(yUnit))
                .toString());

        super.a(entry, highlight);
    }

    @Override
    public c_2 getOffset() {
        // centers the marker horizontally above the selected point
        return new c_2(-(getWidth() / 2), -getHeight());
    }
}
