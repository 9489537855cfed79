package com.google.android.material.resources;

import android.graphics.Typeface;

import com.google.android.material.internal.CollapsingTextHelper;

/**
 * Applies a loaded typeface to the owning text helper unless it has been cancelled.
 */
public final class CancelableFontCallback extends TextAppearanceFontCallback {
    /** Typeface applied when the font cannot be loaded. */
    public final Typeface fallbackFont;
    /**
     * Its field helper is the helper whose typeface is replaced.
     */
    public final CollapsingTextHelper.ApplyFont applyFont;
    /** Set once this callback has been cancelled. */
    public boolean cancelled;

    public CancelableFontCallback(CollapsingTextHelper.ApplyFont applyFont, Typeface fallbackFont) {
        this.fallbackFont = fallbackFont;
        this.applyFont = applyFont;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        updateIfNotCancelled(typeface);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // On failure, the fallback typeface given at construction is applied.
        updateIfNotCancelled(fallbackFont);
    }

    public final void updateIfNotCancelled(Typeface typeface) {
        // A cancelled callback drops its result, so a stale load cannot overwrite a newer
        // typeface.
        if (cancelled) {
            return;
        }
        CollapsingTextHelper helper = applyFont.helper;
        // cancel the callback still pending on the helper
        CancelableFontCallback pending = helper.collapsedFontCallback;
        // The pending callback may be this instance itself; it then ignores any later result.
        if (pending != null) {
            pending.cancelled = true;
        }
        // helper.recalculate() runs only when the typeface really changes.
        if (helper.collapsedTypeface != typeface) {
            helper.collapsedTypeface = typeface;
            helper.recalculate();
        }
    }
}
