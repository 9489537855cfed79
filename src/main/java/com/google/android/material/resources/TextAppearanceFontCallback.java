package com.google.android.material.resources;

import android.graphics.Typeface;

/**
 * Receives the result of loading a font: {@code onFontRetrieved} with the typeface on success,
 * {@code onFontRetrievalFailed} with a failure reason otherwise.
 */
public abstract class TextAppearanceFontCallback {

  /**
   * fontResolvedSynchronously is true on the immediate path of TextAppearance.getFontAsync and
   * false for results delivered through FontLoadCallback.
   */
  public abstract void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

  public abstract void onFontRetrievalFailed(int i);
}
