package com.google.android.material.resources;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Stores the loaded typeface on the text appearance and forwards the result.
 */
public class FontLoadCallback extends ResourcesCompat.FontCallback {

  public final TextAppearance textAppearance;
  public final TextAppearanceFontCallback callback;

  public FontLoadCallback(
      TextAppearance textAppearance, TextAppearanceFontCallback callback) {
    this.textAppearance = textAppearance;
    this.callback = callback;
  }

  @Override
  public void onFontRetrievalFailed(int reason) {
    // Failure also sets fontResolved, so later requests return font at once instead of loading
    // again.
    textAppearance.fontResolved = true;
    callback.onFontRetrievalFailed(reason);
  }

  @Override
  public void onFontRetrieved(Typeface typeface) {
    textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
    textAppearance.fontResolved = true;
    // false marks this as a load result rather than the immediate path.
    callback.onFontRetrieved(textAppearance.font, false);
  }
}
