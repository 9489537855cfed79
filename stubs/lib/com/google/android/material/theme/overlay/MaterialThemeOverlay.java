package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Material's theme overlay: the app declares no theme overlays, so the context to
 * use is the one given.
 */
public final class MaterialThemeOverlay {

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
