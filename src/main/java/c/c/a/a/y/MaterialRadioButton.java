package c.c.a.a.y;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import b.b.k.k0;
import b.b.p.c0;

import c.c.a.a.b_2;
import c.c.a.a.g0.a.a_2;
import c.c.a.a.j;
import c.c.a.a.k;
import c.c.a.a.w.e0;

/**
 * A RadioButton that can tint its button with colors taken from the theme.
 */
public class MaterialRadioButton extends c0 {

  /** Default style resource. */
  public static final int g = j.Widget_MaterialComponents_CompoundButton_RadioButton;

  /** Enabled/checked state combinations of the theme tint list. */
  public static final int[][] h = {
      {android.R.attr.state_enabled, android.R.attr.state_checked},
      {android.R.attr.state_enabled, -android.R.attr.state_checked},
      {-android.R.attr.state_enabled, android.R.attr.state_checked},
      {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  /**
   * Built on first request from the theme and reused afterwards, so later theme attribute changes
   * do not rebuild it.
   */
  public ColorStateList materialThemeColorsTintList;
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    super(a_2.a(context, attrs, b_2.radioButtonStyle, g), attrs,
        b_2.radioButtonStyle);

    // Read attributes through the context the view actually holds, which is the one handed to the
    // superclass, not the caller's.
    context = getContext();
    TypedArray a = e0.d(context, attrs, k.MaterialRadioButton,
        b_2.radioButtonStyle, g);
    // Only an explicit buttonTint replaces the tint; without it the superclass tint is left in
    // place.
    if (a.hasValue(k.MaterialRadioButton_buttonTint)) {
      setButtonTintList(k0.x(context, a, k.MaterialRadioButton_buttonTint));
    }
    useMaterialThemeColors = a.getBoolean(k.MaterialRadioButton_useMaterialThemeColors, false);

    // The TypedArray must not be read after recycling.
    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // An explicit tint, such as one from buttonTint, wins over the theme colors; they are applied
    // only when no tint is set.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether this should use the theme's tint colors instead of the button tint set on it.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false clears the tint to null; it does not restore an earlier buttonTint.
    setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList == null) {
      int controlActivatedColor = k0.w(this, b_2.colorControlActivated);
      int colorOnSurface = k0.w(this, b_2.colorOnSurface);
      int colorSurface = k0.w(this, b_2.colorSurface);
      // Each entry matches the row of h with the same index: the weight is 1 when enabled and
      // checked, 0.54 when enabled and unchecked, and 0.38 for both disabled rows.
      int[] colors = new int[h.length];
      colors[0] = k0.J(colorSurface, controlActivatedColor, 1f);
      colors[1] = k0.J(colorSurface, colorOnSurface, 0.54f);
      colors[2] = k0.J(colorSurface, colorOnSurface, 0.38f);
      colors[3] = k0.J(colorSurface, colorOnSurface, 0.38f);

      // ColorStateList uses the first row that matches, so h and colors must keep the same order.
      materialThemeColorsTintList = new ColorStateList(h, colors);
    }
    return materialThemeColorsTintList;
  }
}
