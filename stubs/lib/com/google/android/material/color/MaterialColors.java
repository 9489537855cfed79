package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for Material's MaterialColors: a theme colour, and one colour layered over another.
 */
public final class MaterialColors {

    /** The colour the view's theme gives the attribute. */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("The theme does not set attribute " + attr);
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** The overlay colour, its alpha scaled by overlayAlpha, composited over the background. */
    public static int layer(int background, int overlay, float overlayAlpha) {
        float fa = Color.alpha(overlay) * overlayAlpha / 255f, ba = Color.alpha(background) / 255f;
        float a = fa + ba * (1 - fa);
        if (a == 0) {
            return Color.TRANSPARENT;
        }
        return Color.argb(Math.round(a * 255),
                Math.round((Color.red(overlay) * fa + Color.red(background) * ba * (1 - fa)) / a),
                Math.round((Color.green(overlay) * fa + Color.green(background) * ba * (1 - fa)) / a),
                Math.round((Color.blue(overlay) * fa + Color.blue(background) * ba * (1 - fa)) / a));
    }
}
