package com.google.android.material.internal;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.CancelableFontCallback;

/**
 * Stand-in for Material's collapsing text helper: collapsedFontCallback is its pending font
 * callback, collapsedTypeface its typeface, and recalculate() applies the typeface to its paint.
 */
public class CollapsingTextHelper {
    public final TextPaint paint = new TextPaint();
    public CancelableFontCallback collapsedFontCallback;
    public Typeface collapsedTypeface;

    public void recalculate() {
        paint.setTypeface(collapsedTypeface);
    }

    /** What a font callback applies its font to: helper is the collapsing text helper. */
    public static class ApplyFont {
        public CollapsingTextHelper helper;
    }
}
