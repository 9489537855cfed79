package c.c.a.a;

import com.ixvono.rtseries.R;

/**
 * Shrunk name of Material's attribute ids, pointing at the app's own declared attributes.
 */
public final class b_2 {
    public static final int radioButtonStyle = R.attr.radioButtonStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorSurface = R.attr.colorSurface;
}
