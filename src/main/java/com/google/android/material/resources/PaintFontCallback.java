package com.google.android.material.resources;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * A {@code TextAppearanceFontCallback} which applies fetched fonts to a given paint before calling
 * a delegate callback
 */
public class PaintFontCallback extends TextAppearanceFontCallback {

  public final TextAppearance textAppearance;
  public final TextAppearanceFontCallback callback;
  /** The text paint to apply the fetched typeface to */
  public final TextPaint textPaint;

  public PaintFontCallback(
      TextAppearance textAppearance, TextPaint textPaint,
      TextAppearanceFontCallback callback) {
    this.textAppearance = textAppearance;
    this.textPaint = textPaint;
    this.callback = callback;
  }

  @Override
  public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    // The paint is updated before the delegate runs, so the delegate already sees the new
    // typeface.
    textAppearance.updateTextPaintMeasureState(textPaint, typeface);
    callback.onFontRetrieved(typeface, fontResolvedSynchronously);
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    // On failure the paint keeps the synchronous typeface set earlier.
    callback.onFontRetrievalFailed(reason);
  }
}
