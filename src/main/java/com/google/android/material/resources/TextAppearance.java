package com.google.android.material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;

/**
 * This class holds the text style properties read from a text appearance style,
 * so they can be parsed and applied from a single place.
 */
public class TextAppearance {

  public final float textSize;
  public final ColorStateList textColor;
  public final int textStyle;
  public final int typefaceIndex;
  public final int fontFamilyResId;
  public final String fontFamily;
  /** The typeface built for this text style. */
  public Typeface font;

  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  /** Set once the font has been loaded or its loading has failed. */
  public boolean fontResolved = false;

  public TextAppearance(Context context, int textAppearanceResId) {
    TypedArray a = context.obtainStyledAttributes(textAppearanceResId, R.styleable.TextAppearance);
    textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
    textColor = MaterialResources.getColorStateList(
        context, a, R.styleable.TextAppearance_android_textColor);
    // Hint color, link color and textAllCaps are read and then discarded.
    MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorHint);
    MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_textColorLink);
    textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
    // The default of 1 selects sans serif in createFallbackFont().
    typefaceIndex = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
    // The fontFamily attribute takes precedence over android:fontFamily when both are present.
    int fontFamilyId =
        a.hasValue(R.styleable.TextAppearance_fontFamily)
            ? R.styleable.TextAppearance_fontFamily
            : R.styleable.TextAppearance_android_fontFamily;
    // An id of 0 means the family is only a name; getFontAsync() then reports the synchronous
    // typeface and loads nothing.
    fontFamilyResId = a.getResourceId(fontFamilyId, 0);
    fontFamily = a.getString(fontFamilyId);
    a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
    shadowColor = MaterialResources.getColorStateList(
        context, a, R.styleable.TextAppearance_android_shadowColor);
    shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
    shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
    shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
    a.recycle();
  }

  /**
   * Calls the callback once on every path: immediately with true when there is no font resource or
   * an earlier attempt finished, otherwise through FontLoadCallback. Restricted contexts get -4, a
   * missing resource 1, and any other exception -3.
   */
  public void getFontAsync(Context context, final TextAppearanceFontCallback callback) {
    // get the styled font synchronously
    createFallbackFont();

    if (fontFamilyResId == 0) {
      fontResolved = true;
    }

    if (fontResolved) {
      callback.onFontRetrieved(font, true);
      return;
    }

    try {
      ResourcesCompat.FontCallback fontCallback =
              new FontLoadCallback(this, callback);
      if (context.isRestricted()) {
        fontCallback.callbackFailAsync(-4, null);
      } else {
        ResourcesCompat.getFont(context, fontFamilyResId, new TypedValue(), Typeface.NORMAL, fontCallback, null, false);
      }
    } catch (Resources.NotFoundException e) {
      // Both failure paths set fontResolved, so later calls do not retry the load.
      fontResolved = true;
      callback.onFontRetrievalFailed(1);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + fontFamily, e);
      fontResolved = true;
      callback.onFontRetrievalFailed(-3);
    }
  }

  /**
   * The synchronous typeface is applied first, so the paint is usable while a load is pending;
   * PaintFontCallback later replaces it on success. Without a color the text falls back to black
   * and the shadow to transparent.
   */
  public void updateDrawState(Context context, final TextPaint textPaint,
                                   final TextAppearanceFontCallback callback) {
    createFallbackFont();
    updateTextPaintMeasureState(textPaint, font);
    getFontAsync(context, new PaintFontCallback(this, textPaint, callback));
    // apply stuff to paint
    textPaint.setColor(
            textColor != null
                    ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
                    : Color.BLACK);
    textPaint.setShadowLayer(
            shadowRadius,
            shadowDx,
            shadowDy,
            shadowColor != null
                    ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                    : Color.TRANSPARENT);
  }

  // init the typeface for that text style
  public final void createFallbackFont() {
    // The result is kept in font, so later calls do not rebuild it. The family name is tried first;
    // otherwise typefaceIndex 1, 2 and 3 give sans serif, serif and monospace, and anything else
    // gives the default.
    if (font == null && fontFamily != null) {
      font = Typeface.create(fontFamily, textStyle);
    }
    if (font == null) {
      switch (typefaceIndex) {
        case 1:
          font = Typeface.SANS_SERIF;
          break;
        case 2:
          font = Typeface.SERIF;
          break;
        case 3:
          font = Typeface.MONOSPACE;
          break;
        default:
          font = Typeface.DEFAULT;
          break;
      }
      font = Typeface.create(font, textStyle);
    }
  }

  public void updateTextPaintMeasureState(TextPaint tp, Typeface typeface) {
    tp.setTypeface(typeface);
    // Only the style the typeface lacks is faked. For example, BOLD_ITALIC (3) on a bold typeface
    // (1) leaves 2, so only the -0.25 skew is applied.
    int fakeStyle = textStyle & ~typeface.getStyle();
    tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
    tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
    tp.setTextSize(textSize);
  }
}
