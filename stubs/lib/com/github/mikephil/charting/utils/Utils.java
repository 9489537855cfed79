package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

/**
 * Stand-in for the chart's utilities: convertDpToPixel converts dp to pixels,
 * getSDKInt gives the SDK level.
 */
public final class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
