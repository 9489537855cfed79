package c.b.a.a.j;

import android.content.res.Resources;
import android.os.Build;

/**
 * Stand-in for the chart's utilities: d converts dp to pixels, f gives the SDK level.
 */
public final class g {

    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int f() {
        return Build.VERSION.SDK_INT;
    }
}
