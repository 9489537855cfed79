package c.c.a.a;

import com.ixvono.rtseries.R;

/**
 * Shrunk name of Material's style ids, pointing at the app's own styles.
 */
public final class j {
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
}
