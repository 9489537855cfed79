package c.c.a.a.g0.a;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Material's theme overlay: the app declares no theme overlays, so the context to
 * use is the one given.
 */
public final class a_2 {

    public static Context a(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
