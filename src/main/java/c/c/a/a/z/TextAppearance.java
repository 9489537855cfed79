package c.c.a.a.z;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import b.b.k.k0;
import b.h.d.a.g;

import c.c.a.a.k;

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
  public Typeface l;

  public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  /** Set once the font has been loaded or its loading has failed. */
  public boolean k_2 = false;

  public TextAppearance(Context context, int textAppearanceResId) {
    TypedArray a = context.obtainStyledAttributes(textAppearanceResId, k.TextAppearance);
    textSize = a.getDimension(k.TextAppearance_android_textSize, 0);
    textColor = k0.x(
        context, a, k.TextAppearance_android_textColor);
    // Hint color, link color and textAllCaps are read and then discarded.
    k0.x(context, a, k.TextAppearance_android_textColorHint);
    k0.x(context, a, k.TextAppearance_android_textColorLink);
    textStyle = a.getInt(k.TextAppearance_android_textStyle, Typeface.NORMAL);
    // The default of 1 selects sans serif in a().
    typefaceIndex = a.getInt(k.TextAppearance_android_typeface, 1);
    // The fontFamily attribute takes precedence over android:fontFamily when both are present.
    int fontFamilyId =
        a.hasValue(k.TextAppearance_fontFamily)
            ? k.TextAppearance_fontFamily
            : k.TextAppearance_android_fontFamily;
    // An id of 0 means the family is only a name; b() then reports the synchronous typeface and
    // loads nothing.
    fontFamilyResId = a.getResourceId(fontFamilyId, 0);
    fontFamily = a.getString(fontFamilyId);
    a.getBoolean(k.TextAppearance_textAllCaps, false);
    shadowColor = k0.x(
        context, a, k.TextAppearance_android_shadowColor);
    shadowDx = a.getFloat(k.TextAppearance_android_shadowDx, 0);
    shadowDy = a.getFloat(k.TextAppearance_android_shadowDy, 0);
    shadowRadius = a.getFloat(k.TextAppearance_android_shadowRadius, 0);
    a.recycle();
  }

  /**
   * Calls the callback once on every path: immediately with true when there is no font resource or
   * an earlier attempt finished, otherwise through b_2. Restricted contexts get -4, a missing
   * resource 1, and any other exception -3.
   */
  public void b(Context context, final e callback) {
    // get the styled font synchronously
    a();

    if (fontFamilyResId == 0) {
      k_2 = true;
    }

    if (k_2) {
      callback.b(l, true);
      return;
    }

    try {
      int resId = fontFamilyResId;
      Context ctx = context;
      g fontCallback =
              new b_2(this, callback);
      if (ctx.isRestricted()) {
        fontCallback.a(-4, null);
      } else {
        k0.K(ctx, resId, new TypedValue(), Typeface.NORMAL, fontCallback, null, false);
      }
    } catch (Resources.NotFoundException e) {
      // Both failure paths set k_2, so later calls do not retry the load.
      k_2 = true;
      callback.a(1);
    } catch (Exception e) {
      Log.d("TextAppearance", "Error loading font " + fontFamily, e);
      k_2 = true;
      callback.a(-3);
    }
  }

  /**
   * The synchronous typeface is applied first, so the paint is usable while a load is pending; c_2
   * later replaces it on success. Without a color the text falls back to black and the shadow to
   * transparent.
   */
  public void c(Context context, final TextPaint textPaint,
                                   final e callback) {
    a();
    d(textPaint, l);
    b(context, new c_2(this, textPaint, callback));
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
  public final void a() {
    // The result is kept in l, so later calls do not rebuild it. The family name is tried first;
    // otherwise typefaceIndex 1, 2 and 3 give sans serif, serif and monospace, and anything else
    // gives the default.
    if (l == null && fontFamily != null) {
      l = Typeface.create(fontFamily, textStyle);
    }
    if (l == null) {
      switch (typefaceIndex) {
        case 1:
          l = Typeface.SANS_SERIF;
          break;
        case 2:
          l = Typeface.SERIF;
          break;
        case 3:
          l = Typeface.MONOSPACE;
          break;
        default:
          l = Typeface.DEFAULT;
          break;
      }
      l = Typeface.create(l, textStyle);
    }
  }

  public void d(TextPaint tp, Typeface typeface) {
    tp.setTypeface(typeface);
    // Only the style the typeface lacks is faked. For example, BOLD_ITALIC (3) on a bold typeface
    // (1) leaves 2, so only the -0.25 skew is applied.
    int fakeStyle = textStyle & ~typeface.getStyle();
    tp.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
    tp.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
    tp.setTextSize(textSize);
  }
}
